/*
 * Pharmacy screen with two tabs, nearby stores and followed stores. Each tab is backed by a
 * fragment in a ViewPager, and the pager is bound to a TabLayout. The tab strip is styled with a
 * white background and vertical dividers between tabs. The "epId" extra is stored and exposed
 * through getEpId.
 */
package com.evterix.patient.ui.activity;

import android.support.design.widget.TabLayout;
import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.ui.fragment.NearbyStoreFragment;
import com.evterix.patient.ui.fragment.FocusedStoreFragment;
import com.evterix.patient.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_storefocused)
public class StoreFocusedActivity extends BaseActivity {

    private List<Fragment> fragments = new ArrayList<>();

    private String epId;

    @ViewInject(R.id.tvTitle)
    private TextView titleText;
    @ViewInject(R.id.ivLeft)
    private LinearLayout backButton;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    @Override
    protected void initData() {
        titleText.setText("药店");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("附近药店"));
        // Each fragment is added right after its tab, so the fragment order matches the tab order.
        fragments.add(new NearbyStoreFragment());
        tabLayout.addTab(tabLayout.newTab().setText("我关注的药店"));
        fragments.add(new FocusedStoreFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // setupWithViewPager replaces the tabs with ones built from the adapter, which is why both
        // titles are set again just below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("附近药店");
        tabLayout.getTabAt(1).setText("我关注的药店");

        // The TabLayout's first child is the strip that holds the tab views, and dividers go
        // between them.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 10 dp is converted to pixels for the current screen; at a density of 2.0 this gives 20
        // px.
        int dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, this.getApplicationContext().getResources().getDisplayMetrics());
        linearLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.color.cwhite));
        linearLayout.setDividerPadding(dividerPadding);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.drawable_divider_vertical));

        // epId is assigned last in initData, so getEpId returns null until this line has run.
        epId = (String) getExtra("epId");
    }

    public String getEpId() {
        return epId;
    }
}
