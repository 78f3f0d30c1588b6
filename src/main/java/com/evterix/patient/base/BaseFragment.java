/*
 * Base fragment that finds its layout from its own class name. onCreateView turns the class name
 * into a layout resource name and reads its id from R.layout by reflection. It then inflates that
 * layout, injects views, calls the subclass initView and creates a loading dialog. It also offers
 * toast and activity-start helpers that go through the host activity.
 */
package com.evterix.patient.base;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evterix.patient.R;
import com.evterix.patient.ui.dialog.LoadingDialog;
import com.evterix.patient.util.ViewInjector;

import java.lang.reflect.Field;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {
    protected View rootView;

    public Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        rootView = inflater.inflate(getLayoutId(getLayoutName()), container, false);
        ViewInjector.injectFragment(this, rootView);
        // initView runs before loadingDialog is created, so the dialog is still null inside it.
        initView();

        loadingDialog = new LoadingDialog(getActivity());

        return rootView;
    }

    protected abstract void initView();

    private String getLayoutName() {
        // Example: com.x.ui.HomeFragment loses every "Fragment" occurrence, keeps the last dot
        // segment "Home" and becomes fragment_home.
        String[] name = this.getClass().getName().replaceAll("Fragment", "").split("\\.");
        return String.format("fragment_%s", name[name.length - 1].toLowerCase(Locale.CHINA));
    }

    private Integer getLayoutId(String name) {
        Integer id = null;
        try {
            Field field = R.layout.class.getField(name);
            // The field is static, so no target object is needed.
            id = field.getInt(null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        }
        // Stays null when no matching layout field exists; unboxing it for inflate then throws
        // NullPointerException.
        return id;
    }

    /**
     * 显示提示
     */
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 启动新的ACTIVITY
     */
    public void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    /**
     * 启动新的ACTIVITY
     */
    public void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
}
