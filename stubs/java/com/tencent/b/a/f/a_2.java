/*
 * Stand-in for the WeChat open SDK's IWXAPI, under the obfuscated name the log-in screen uses.
 * a(appId) = registerApp: the app is registered with the app id it was created for.
 */
package com.tencent.b.a.f;

public class a_2 {
    private final String appId;
    private boolean registered;

    a_2(String appId) {
        this.appId = appId;
    }

    public boolean a(String appId) {
        registered = this.appId.equals(appId);
        return registered;
    }
}
