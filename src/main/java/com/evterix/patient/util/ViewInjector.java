/*
 * Runs xUtils injection on a target, then sets each field carrying the project's @ViewInject to
 * the view with its id under the given root. An Activity uses its window's decor view as the root.
 */
package com.evterix.patient.util;

import android.app.Activity;
import android.view.View;

import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;

import org.xutils.x;

import java.lang.reflect.Field;

/**
 * 控件注入：xUtils 的 @ViewInject/@Event，以及本项目的 @ViewInject
 */
public class ViewInjector {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void injectFragment(BaseFragment fragment, View root) {
        inject(fragment, root);
    }

    public static void inject(Object target, View root) {
        x.view().inject(target, root);
        // Walks up the class chain so annotated fields in base classes are filled too, stopping
        // before Object.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null)
                    continue;
                // A non-zero id() takes precedence over value().
                int id = inject.id() != 0 ? inject.id() : inject.value();
                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
