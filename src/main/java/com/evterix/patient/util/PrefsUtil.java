/*
 * Reads and writes booleans in a named private preferences file. Whole objects go into the
 * "objects" file as one string: the class name, a newline, then the Gson JSON.
 */
package com.evterix.patient.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 读写；对象以类名和JSON保存
 */
public class PrefsUtil {
    private static final String OBJECTS = "objects";

    public static boolean getBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // apply saves asynchronously and returns before the change reaches disk.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * 保存对象，null 删除
     */
    public static void saveObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(OBJECTS, Context.MODE_PRIVATE).edit();
        if (value == null)
            editor.remove(key);
        else
            editor.putString(key, value.getClass().getName() + "\n" + new Gson().toJson(value));
        editor.apply();
    }

    /**
     * 读取保存的对象，没有为null
     */
    public static Object getObject(Context context, String key) {
        String saved = context.getSharedPreferences(OBJECTS, Context.MODE_PRIVATE).getString(key, null);
        if (saved == null)
            return null;
        // The first newline separates the class name from the JSON. The class is loaded by name,
        // so a saved object comes back as the type it was saved as.
        int split = saved.indexOf('\n');
        try {
            return new Gson().fromJson(saved.substring(split + 1), Class.forName(saved.substring(0, split)));
        } catch (ClassNotFoundException e) {
            // Returns null when the saved class name can no longer be loaded.
            return null;
        }
    }
}
