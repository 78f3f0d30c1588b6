/*
 * Hosts two order-list fragments in a pager and switches between them when the user taps one of
 * two text tabs. initViews builds the fragment list in a fixed order, all orders first and then
 * home-doctor orders, and passes it to TabPagerAdapter. getEvent recolours the tabs and jumps the
 * pager to the matching index. The indexes 0 and 1 used in setCurrentItem must match the order of
 * the fragments.add calls.
 */
package com.evterix.patient.ui.activity;

import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.ui.fragment.HomeDocOrderFragment;
import com.evterix.patient.ui.fragment.AllOrderFragment;
import com.evterix.patient.ui.adapter.TabPagerAdapter;
import com.evterix.patient.ui.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wddd)
public class WDDDActivity extends BaseActivity{

    @ViewInject(R.id.vp)
    private MyViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    /**
     * The insertion order of this list defines the pager index of each fragment.
     */
    private List<Fragment> fragments;

    private AllOrderFragment allOrderFragment;
    private HomeDocOrderFragment homeDocOrderFragment;

    @ViewInject(R.id.tvAllOrder)
    private TextView allOrderTab;
    @ViewInject(R.id.tvHomeDocOrder)
    private TextView homeDocOrderTab;

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        // Turns the custom pager's enable flag off; on this screen, page changes come from the tab
        // handler below.
        viewPager.setIsEnable(false);
        allOrderFragment = AllOrderFragment.newInstance();
        homeDocOrderFragment = HomeDocOrderFragment.newInstance();

        fragments.add(allOrderFragment);
        fragments.add(homeDocOrderFragment);

        // Uses the platform getFragmentManager because these are android.app.Fragment instances.
        pagerAdapter = new TabPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // The starting colours mark tab 0 as active, which matches setCurrentItem(0) below.
        allOrderTab.setTextColor(ContextCompat.getColor(WDDDActivity.this,R.color.text_blue));
        homeDocOrderTab.setTextColor(ContextCompat.getColor(WDDDActivity.this, R.color.text_black));
        viewPager.setCurrentItem(0);
    }

    /**
     * xUtils routes clicks on both tab ids to this method, which tells them apart by view id.
     */
    @Event({R.id.tvAllOrder,R.id.tvHomeDocOrder})
    private void getEvent(View view){
        switch (view.getId()){
            case R.id.tvAllOrder:
                allOrderTab.setTextColor(ContextCompat.getColor(WDDDActivity.this, R.color.text_blue));
                homeDocOrderTab.setTextColor(ContextCompat.getColor(WDDDActivity.this, R.color.text_black));
                // Passing false jumps to the page without the scroll animation.
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.tvHomeDocOrder:
                homeDocOrderTab.setTextColor(ContextCompat.getColor(WDDDActivity.this, R.color.text_blue));
                allOrderTab.setTextColor(ContextCompat.getColor(WDDDActivity.this, R.color.text_black));
                viewPager.setCurrentItem(1,false);
                break;
            default :
                break;
        }
    }
}
