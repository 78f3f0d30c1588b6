/*
 * Posts form fields through xUtils. The JSONObject overload copies its keys into an
 * insertion-ordered map and delegates to the Map overload, which adds each value as a body
 * parameter.
 */
package com.evterix.patient.util;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求（xUtils）：参数作为表单字段 POST，含文件时为 multipart
 */
public class HttpClient {

    public static void post(String url, JSONObject params, Callback.CommonCallback<String> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, params.opt(key));
        }
        post(url, map, callback);
    }

    public static void post(String url, Map<String, Object> params, Callback.CommonCallback<String> callback) {
        RequestParams request = new RequestParams(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Any File value switches the whole request to multipart. Other values are sent as
            // their string form.
            if (entry.getValue() instanceof File) {
                request.setMultipart(true);
                request.addBodyParameter(entry.getKey(), (File) entry.getValue());
            } else if (entry.getValue() != null && entry.getValue() != JSONObject.NULL) {
                request.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        x.http().post(request, callback);
    }
}
