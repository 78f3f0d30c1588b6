/*
 * Sets an Activity's content view from the layout id in its @ContentView annotation. Without the
 * annotation, it reads an R.layout field named after the class by reflection.
 */
package com.evterix.patient.util;

import android.app.Activity;

import com.evterix.patient.R;

import org.xutils.view.annotation.ContentView;

import java.util.Locale;

/**
 * 设置ACTIVITY布局：@ContentView 指定的布局，否则按类名取 activity_<名称>（如 ZJMZActivity → activity_zjmz）
 */
public class ActivityLayoutLoader {
    private final Activity activity;

    public ActivityLayoutLoader(Activity activity) {
        this.activity = activity;
    }

    public void applyLayout() {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
            return;
        }
        // Every occurrence of "Activity" in the simple name is removed before lowercasing, so
        // LoginActivity looks for activity_login.
        String name = "activity_" + activity.getClass().getSimpleName().replace("Activity", "").toLowerCase(Locale.CHINA);
        try {
            activity.setContentView(R.layout.class.getField(name).getInt(null));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // 没有对应布局的ACTIVITY不设置内容
        }
    }
}
