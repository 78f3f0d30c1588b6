/*
 * Gson target for the common response envelope. It holds the status fields code, message, freeze
 * and success, a raw JSON data payload, and optional top-level extras. toObj and toList convert
 * data into typed objects on demand through JsonUtil; when data is missing or the wrong shape they
 * return null instead of throwing.
 */
package com.evterix.patient.entity;

import com.google.gson.JsonElement;
import com.evterix.patient.util.JsonUtil;

import java.util.List;

public class NetEntity {
    private String success;
    private String code;
    private String message;
    private String sessionid;
    private String freeze;
    /**
     * Kept as an unparsed JsonElement, so each caller chooses object or list conversion.
     */
    private JsonElement data;
    /** Top-level values some answers carry beside data (balance, points, service text, order). */
    private String balance;
    private String spare;
    private String serviceText;
    private String orderCode;
    private String creditLimit;
    private String creditFee;
    private String serviceFee;
    private String usId;
    private String serviceId;
    private String adID;

    public String getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionid() {
        return sessionid;
    }

    public JsonElement getData() {
        return data;
    }

    public <T> T toObj(Class<T> clazz) {
        T t = null;
        try {
            // Null data throws NullPointerException inside the try, so the result is null.
            t = JsonUtil.fromJson(data.toString(), clazz);
        } catch (Exception e) {
        }
        return t;
    }

    public <T> List<T> toList(Class<T> clazz) {
        List<T> t = null;
        try {
            // getAsJsonArray throws for a data payload that is not an array, which gives null.
            t = JsonUtil.fromJsonArray(data.getAsJsonArray(), clazz);
        } catch (Exception e) {
        }
        return t;
    }

    public String getFreeze() {
        return freeze;
    }

    public boolean isFreeze() {
        // Only the exact string "1" counts; null, "0" or any other value means not frozen.
        return "1".equals(freeze);
    }

    public String getBalance() {
        return balance;
    }

    public String getSpare() {
        return spare;
    }

    public String getServiceText() {
        return serviceText;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public String getCreditFee() {
        return creditFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getUsId() {
        return usId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getAdID() {
        return adID;
    }
}
