/*
 * Stand-in for ShareSDK's PlatformDb: the signed-in user's data (see Platform).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds values in memory only; ShareSDK's PlatformDb keeps sign-in data across launches.
 */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }
}
