/*
 * Creates one AsyncHttpClient with the class and hands the same instance to every caller.
 */
package com.evterix.patient.util;

import com.ta.util.http.AsyncHttpClient;

/**
 * 共用的异步HTTP客户端
 */
public class HttpClientHolder {
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    public static AsyncHttpClient getHttpClient() {
        return CLIENT;
    }
}
