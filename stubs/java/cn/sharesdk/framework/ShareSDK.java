/*
 * Stand-in for ShareSDK (a sign-in and share service, not rebuilt here): it hands out the platform
 * the app asks for, see Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
