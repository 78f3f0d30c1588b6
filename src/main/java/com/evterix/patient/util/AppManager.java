/*
 * Keeps a list of live activities through lifecycle callbacks: an activity is added when it is
 * created and removed when it is destroyed. finishAll calls finish on every activity in the list.
 * The single instance is created on the first getInstance call.
 */
package com.evterix.patient.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面（由 BaseApplication 注册），登录后关闭之前的所有界面
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    /**
     * 关闭所有打开中的界面
     */
    public void finishAll() {
        // The loop runs over a copy, so lifecycle callbacks that remove entries from the list
        // cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities))
            activity.finish();
    }

    public void finishActivities() {
        finishAll();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
