/*
 * Stand-in for the response handler of the ThinkAndroid HTTP library, which no registry serves.
 * AsyncHttpClient calls onStart (posted when the request is made), then onSuccess(status, body) for a 2xx answer or
 * onFailure otherwise, on the main thread.
 */
package com.ta.util.http;

public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onFailure(Throwable error, String content) {
    }
}
