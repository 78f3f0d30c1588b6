/*
 * Request parameters with two modes. By default, put collects string values into a JSON object,
 * and postRequest sends that object as a single "jsonString" form field. Once a file is added, the
 * collected values are copied into ordinary form fields, and later strings go there directly.
 * EntityResponseHandler parses each response into a NetEntity and routes it to onEntity,
 * onResultError or onMessage.
 */
package com.evterix.patient.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;
import com.evterix.patient.UserSession;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.util.HttpClientHolder;
import com.evterix.patient.util.JsonUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * @描述 FORM参数
 */
public class JsonRequestParams extends RequestParams {
    /**
     * Collects string values while jsonMode is false.
     */
    private JsonObject jsonParams = new JsonObject();

    private boolean jsonMode = false;

    /**
     * 添加SESSION参数
     */
    public void putSessionParams() {
        // Reads from UserSession.getUser, so a user object must already be present.
        put("userId", UserSession.getUser().getId());
        put("userType", UserSession.getUser().getUsertype());
        put("sessionid", UserSession.getUser().getSessionid());
    }

    /**
     * 增加分页参数
     */
    public void putCurrentPage(String pageNum) {
        put("currentPage", pageNum);
    }

    @Override
    public void put(String key, String value) {
        // When jsonMode is true the value becomes a form field; when false it goes into the JSON
        // object.
        if (this.jsonMode) {
            super.put(key, value);
        } else {
            jsonParams.addProperty(key, value);
        }
    }

    @Override
    public void put(String key, File file) {
        try {
            // If the file put throws, the error is ignored and the copy and mode switch below
            // still happen.
            super.put(key, file);
        } catch (Exception e) {
        }
        // Replays the values collected so far as form fields; a second file repeats this and
        // writes the same keys again.
        for (Map.Entry<String, JsonElement> entry : this.jsonParams.entrySet()) {
            super.put(entry.getKey(), entry.getValue().getAsString());
        }
        this.jsonMode = true;
    }

    /**
     * 提交
     */
    public void postRequest(String url, EntityResponseHandler responseHandler) {
        // In form mode jsonString is left out, because the values are already form fields.
        if (!this.jsonMode)
            super.put("jsonString", this.jsonParams.toString());

        HttpClientHolder.getHttpClient().post(url, this, responseHandler);
    }

    public void setJsonMode(boolean jsonMode) {
        this.jsonMode = jsonMode;
    }

    /**
     * 远程调用事件处理
     */
    public static abstract class EntityResponseHandler extends AsyncHttpResponseHandler {
        protected boolean showErrorToast = true;

        @Override
        public void onSuccess(String jsonString) {
            NetEntity entity = JsonUtil.fromJson(jsonString, NetEntity.class);
            // Success needs code "0" and freeze not "1"; a frozen account with code "0" still goes
            // to onResultError.
            if ("0".equals(entity.getCode()) && !entity.isFreeze()) {
                onEntity(entity);
            } else {
                onResultError(entity);

                // A subclass sets showErrorToast to false to handle errors only in onResultError.
                if (showErrorToast)
                    onMessage(entity.getMessage());
            }
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            // A 408 status shows a fixed network message instead of going on to parse the content.
            if (statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                onMessage("现在网络不给力，请稍候再来吧～");
            } else {
                super.onSuccess(statusCode, content);
            }
        }

        @Override
        public void onFailure(Throwable t, String content) {
            // A message containing "refused" gets a prompt to connect. Any other non-blank message
            // is shown as it is, and a null or blank message gets the fixed network message.
            if (t.getMessage() != null && t.getMessage().contains("refused")) {
                onMessage("请连接网络");
            } else if (t.getMessage() != null && !t.getMessage().trim().equals("")) {
                onMessage(t.getMessage());
            } else {
                onMessage("现在网络不给力，请稍候再来吧～");
            }
        }

        /**
         * 当调用成功并获得到结果是
         */
        public abstract void onEntity(NetEntity entity);

        /**
         * 成功结果并不是0的时候走的地方
         */
        public void onResultError(NetEntity result) {
        }

        /**
         * 显示消息
         */
        public abstract void onMessage(String message);
    }
}
