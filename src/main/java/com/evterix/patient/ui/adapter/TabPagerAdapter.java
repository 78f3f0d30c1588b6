/*
 * Shows a fixed list of fragments as ViewPager pages. Pages entering the window are added the
 * first time and re-attached later, and pages leaving are detached. All these changes within one
 * pager update are collected in one shared transaction. finishUpdate commits that transaction and
 * runs it at once.
 */
package com.evterix.patient.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的 Fragment 页面：每页第一次显示时加入，离开时分离
 */
public class TabPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final List<Fragment> fragments;
    /**
     * Opened lazily by the first instantiateItem or destroyItem of an update, and reset to null by
     * finishUpdate so the next update opens a fresh one.
     */
    private FragmentTransaction transaction;

    public TabPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        this.manager = manager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null)
            transaction = manager.beginTransaction();
        Fragment fragment = fragments.get(position);
        // A fragment added earlier and then detached is re-attached, which rebuilds its view;
        // otherwise it is added into the pager's container.
        if (fragment.isAdded())
            transaction.attach(fragment);
        else
            transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null)
            transaction = manager.beginTransaction();
        // Detach removes the fragment's view but keeps the fragment in the manager, so
        // instantiateItem can attach it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits even after state is saved, so a page change at that moment does not throw.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Running the commit now creates the fragment views, which isViewFromObject compares
            // against the pager's child views.
            manager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
