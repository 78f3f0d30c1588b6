package com.evterix.patient.entity;

import com.google.gson.JsonElement;
import com.evterix.patient.util.JsonUtil;

import java.util.List;

/**
 * Common response envelope; the payload in data is converted only on demand.
 */
public class NetEntity {
    private String success;
    private String code;
    private String message;
    private String sessionid;
    private String freeze;
    private JsonElement data;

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

    /**
     * Returns null when data is missing or fails to convert; the error is swallowed.
     */
    public <T> T toObj(Class<T> clazz) {
        T t = null;
        try {
            t = JsonUtil.fromJson(data.toString(), clazz);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Returns null if data is not a JSON array or conversion fails.
     */
    public <T> List<T> toList(Class<T> clazz) {
        List<T> t = null;
        try {
            t = JsonUtil.fromJsonArray(data.getAsJsonArray(), clazz);
        } catch (Exception e) {
        }
        return t;
    }

    public String getFreeze() {
        return freeze;
    }

    /**
     * Only the exact string "1" counts as frozen; null or any other value does not.
     */
    public boolean isFreeze() {
        return "1".equals(freeze);
    }
}
