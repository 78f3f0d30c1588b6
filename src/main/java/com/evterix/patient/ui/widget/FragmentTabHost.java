/*
 * Hosts one Fragment per tab inside a TabHost. addTab stores each tab's tag, fragment class and
 * arguments in three parallel lists at the same index, and onTabChanged walks those lists to add,
 * attach or detach fragments by tag in a single transaction. setup(FragmentManager) must run
 * before any tab is added, because it installs this class as the TabHost's own listener.
 */
package com.evterix.patient.ui.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Fragment 为内容的 TabHost：每个标签第一次选中时创建其 Fragment，切换时重新附上选中的（重建其视图）、卸下离开的
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<String> tags = new ArrayList<>();
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Bundle> arguments = new ArrayList<>();
    private FragmentManager manager;
    private OnTabChangeListener tabChangeListener;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(FragmentManager manager) {
        setup();
        this.manager = manager;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        // TabHost requires content for each tab, so it gets an empty placeholder view. The
        // fragment goes into the tab content container instead.
        spec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(getContext());
            }
        });
        tags.add(spec.getTag());
        classes.add(fragmentClass);
        arguments.add(args);
        addTab(spec);
    }

    /**
     * Callers cannot replace this host as the TabHost listener. Their listener is stored and
     * called after the fragment transaction commits.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tags.size(); i++) {
            Fragment fragment = manager.findFragmentByTag(tags.get(i));
            // Only the selected tab's fragment is added (instantiated by class name with its
            // arguments the first time) or re-attached. Every other attached fragment is detached,
            // which removes its view but keeps the fragment registered under its tag.
            if (i == getCurrentTab()) {
                if (fragment == null)
                    transaction.add(getTabContentView().getId(),
                            Fragment.instantiate(getContext(), classes.get(i).getName(), arguments.get(i)), tags.get(i));
                else if (fragment.isDetached())
                    transaction.attach(fragment);
            } else if (fragment != null && !fragment.isDetached()) {
                transaction.detach(fragment);
            }
        }
        transaction.commit();
        if (tabChangeListener != null)
            tabChangeListener.onTabChanged(tabId);
    }
}
