/*
 * Application entry point. onCreate stores the process-wide instance, initialises xUtils and
 * ImageOptions, and registers AppManager for activity lifecycle callbacks. Static helpers read the
 * version name and start or cancel a repeating service alarm. The start and cancel helpers build
 * the same Intent and PendingIntent, so a cancel matches the alarm that was started.
 */
package com.evterix.patient.base;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.evterix.patient.util.AppManager;
import com.evterix.patient.util.ImageOptions;

import org.xutils.x;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library inits run; getInstance returns null until this onCreate has run.
        instance = this;

        x.Ext.init(this);
        ImageOptions.init(this);
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getInstance().getPackageManager();
        // Stays empty when the package lookup throws NameNotFoundException.
        String version = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getInstance().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 启动一个重复调用Service
     * @param second         间隔（秒）
     * @param serviceClass   服务类
     * @param action         Action
     */
    public static void startRepeatingService(Context context, int second, Class<?> serviceClass, String action) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, serviceClass);
        i.setAction(action);
        // Request code 0 plus the same component and action give an equal PendingIntent, so a
        // second start replaces the earlier alarm.
        PendingIntent pending = PendingIntent.getService(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME does not wake the device, and the first run fires at once. The interval
        // is seconds times 1000 as an int, so 60 gives 60000 ms.
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), second * 1000, pending);
    }

    /**
     * 停止一个重复调用Service
     */
    public static void cancelRepeatingService(Context context, Class<?> serviceClass, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, serviceClass);
        i.setAction(action);
        PendingIntent pending = PendingIntent.getService(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Matches by Intent equality (action and component), not by extras.
        am.cancel(pending);
    }
}
