/*
 * Two-page screen in which two TextViews act as tab headers over a ViewPager. FirstTabFragment is
 * page 0 and SecondTabFragment is page 1. Tapping a header moves the pager to its page with
 * animation. Selecting a page, whether by swipe or by tap, colours the matching header blue and
 * the other one gray. The headers therefore follow the pager from either direction.
 */
package com.evterix.patient.ui.activity;

import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.ui.fragment.FirstTabFragment;
import com.evterix.patient.ui.fragment.SecondTabFragment;
import com.evterix.patient.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_spwz2)
public class SPWZ2Activity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @ViewInject(R.id.tvwdyy)
    private TextView myTab;
    @ViewInject(R.id.tvspwz)
    private TextView spwzTab;
    @ViewInject(R.id.vp)
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private FirstTabFragment firstFragment;
    private SecondTabFragment secondFragment;

    @Override
    protected void initData() {
        // These starting colours match page 0, which the pager shows first.
        myTab.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
        spwzTab.setTextColor(ContextCompat.getColor(this, R.color.text_gray));

        fragments = new ArrayList<>();
        firstFragment = FirstTabFragment.newInstance();
        secondFragment = SecondTabFragment.newInstance();
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        // The order of the list fixes the page indices that onPageSelected and onClick rely on:
        // index 0 belongs to the first header and index 1 to the second.
        pagerAdapter = new TabPagerAdapter(getFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        myTab.setOnClickListener(this);
        spwzTab.setOnClickListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Only two pages exist, so any other position leaves the colours unchanged.
        if (position == 0) {
            myTab.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
            spwzTab.setTextColor(ContextCompat.getColor(this, R.color.text_gray));

        } else if (position == 1) {
            myTab.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            spwzTab.setTextColor(ContextCompat.getColor(this, R.color.text_blue));

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvwdyy:
                // The colours are set here immediately, and onPageSelected applies the same
                // colours when the page actually changes.
                myTab.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
                spwzTab.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                viewPager.setCurrentItem(0, true);
                break;

            case R.id.tvspwz:
                myTab.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                spwzTab.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
                viewPager.setCurrentItem(1, true);
                break;
        }
    }
}
