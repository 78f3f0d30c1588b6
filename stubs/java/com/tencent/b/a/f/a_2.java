/*
 * Stand-in for the WeChat open SDK's IWXAPI, under the obfuscated name the log-in screen uses.
 * a(appId) = registerApp: registering succeeds for the app id the API was created for.
 */
package com.tencent.b.a.f;

public class a_2 {
    private final String appId;

    a_2(String appId) {
        this.appId = appId;
    }

    public boolean a(String appId) {
        return this.appId.equals(appId);
    }
}
