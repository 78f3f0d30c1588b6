/*
 * Stand-in for the WeChat open SDK's WXAPIFactory, under the obfuscated name the log-in screen
 * calls (the SDK is a sign-in service, not rebuilt here). a(context, appId) = createWXAPI.
 */
package com.tencent.b.a.f;

import android.content.Context;

public class d {

    public static a_2 a(Context context, String appId) {
        return new a_2(appId);
    }
}
