/*
 * Hosts two tabs of saved content, one for articles and one for lectures and meetings, each a
 * fragment in a ViewPager, under one shared search box. The activity does no loading itself.
 * Searches are posted on EventBus as a CollectSearchEvent carrying the current tab index and the
 * query, and the fragments act on them. The tab listener keeps tabIndex in step with the visible
 * tab, so each search is addressed to the page the user is looking at.
 */
package com.evterix.patient.ui.activity;

import android.support.design.widget.TabLayout;
import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.event.CollectSearchEvent;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.ui.fragment.CollectArticleFragment;
import com.evterix.patient.ui.fragment.CollectMeetingFragment;
import com.evterix.patient.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mycollection)
public class MyCollectionActivity extends BaseActivity {

    @ViewInject(R.id.wdhy_tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.vpMeeting)
    ViewPager viewPager;
    @ViewInject(R.id.ivLeft)
    LinearLayout backView;
    @ViewInject(R.id.tvTitle)
    TextView titleView;
    @ViewInject(R.id.etQuery)
    EditText queryEdit;
    @ViewInject(R.id.tvClear)
    TextView clearView;

    /**
     * 0 for the articles tab, 1 for the meetings tab, matching the order fragments are added. It
     * starts at 0 because the pager opens on the first page.
     */
    private int tabIndex;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void initView() {

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setText("关注");

        // Tabs and fragments are added in the same order, so tab position N corresponds to
        // fragment N.
        tabLayout.addTab(tabLayout.newTab().setText("收藏文章"));
        fragments.add(CollectArticleFragment.newInstance());
        tabLayout.addTab(tabLayout.newTab().setText("讲座会议"));
        fragments.add(CollectMeetingFragment.newInstance());
        viewPager.setAdapter(new TabPagerAdapter(getFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the pager's adapter. The labels are set again
        // afterwards so the tabs keep these texts.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("收藏文章");
        tabLayout.getTabAt(1).setText("讲座会议");
        // The TabLayout's first child is the strip holding the tab views. Giving it a middle
        // divider draws a vertical line between the two tabs, inset by 6dp converted to pixels for
        // the current screen density.
        LinearLayout linearLayout = (LinearLayout)tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        int dividerPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_divider_vertical));
        linearLayout.setDividerPadding(dividerPadding);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its label text, so this string must stay identical to
                // the one set on the tab above. Any other label maps to index 1.
                if ("收藏文章".equals(tab.getText())) {
                    tabIndex = 0;
                }
                else {
                    tabIndex = 1;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setupListeners();
    }

    private void setupListeners() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Posts the trimmed query with the current tab index, so only the visible
                    // page's search is refreshed. The keyboard is hidden afterwards.
                    EventBus.getDefault().post(new CollectSearchEvent(tabIndex, queryEdit.getText().toString().trim()));
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        queryEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().equals("")) {
                    // Clearing the box posts an empty query for the current tab, which the
                    // subscriber can use to show the unfiltered list again.
                    EventBus.getDefault().post(new CollectSearchEvent(tabIndex, ""));
                    clearView.setVisibility(View.GONE);
                    return;
                }

                clearView.setVisibility(View.VISIBLE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which posts the empty search and
                // hides this clear view.
                queryEdit.setText("");
            }
        });
    }
}
