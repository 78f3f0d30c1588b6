/*
 * Logs a debug message prefixed with the owner's simple class name.
 */
package com.evterix.patient.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

    public static void log(Object owner, String tag, String message) {
        Log.d(tag, owner.getClass().getSimpleName() + ": " + message);
    }
}
