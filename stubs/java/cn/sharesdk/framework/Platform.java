/*
 * Stand-in for a ShareSDK platform (WeChat sign-in, a service not rebuilt here). showUser signs in
 * at once as this install's WeChat user: a user id made once per install and kept in the app's
 * preferences, given as both user id and "unionid".
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        if (ShareSDK.context == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("ShareSDK.initSDK was not called"));
            return;
        }
        SharedPreferences prefs = ShareSDK.context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
        String userId = prefs.getString(name, null);
        if (userId == null) {
            userId = "wx" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(name, userId).apply();
        }
        db.put("userID", userId);
        db.put("unionid", userId);
        db.put("nickname", "微信用户");
        db.put("gender", "0");
        db.put("icon", "");
        listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
    }

    public PlatformDb getDb() {
        return db;
    }
}
