/*
 * Meeting screen with two tabs, each backed by a fragment in a ViewPager, plus a search box.
 * readArguments sets the title from the "type" extra and keeps "docId", which the fragments can
 * read through getDocId. A tab listener keeps currentTab up to date from the selected tab's text.
 * The search box posts a CollectSearchEvent carrying currentTab and the query over EventBus,
 * either when the user presses search or when the box becomes empty.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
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
import com.evterix.patient.ui.fragment.FinishedMeetingFragment;
import com.evterix.patient.ui.fragment.PublishedMeetingFragment;
import com.evterix.patient.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdhy)
public class WDHYActivity extends BaseActivity {
    @ViewInject(R.id.wdhy_tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.vpMeeting)
    ViewPager viewPager;
    @ViewInject(R.id.etQuery)
    EditText searchInput;
    @ViewInject(R.id.tvClear)
    TextView clearButton;
    @ViewInject(R.id.tvTitle)
    private TextView titleView;
    @ViewInject(R.id.ivLeft)
    private LinearLayout backButton;

    /**
     * "1" and "2" each pick a title in readArguments; any other value, including null, leaves the
     * layout's title unchanged.
     */
    private String type;
    private String docId;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 for the first tab and 1 otherwise; every search event carries it so that listeners can
     * tell which tab the query belongs to.
     */
    private int currentTab=0;
    @Override
    protected void initViews() {
        readArguments();
        // Tabs and fragments are added in pairs, so tab index i matches fragment index i.
        tabLayout.addTab(tabLayout.newTab()
                .setText("已发布会议"));
        fragments.add(PublishedMeetingFragment.newInstance());
        tabLayout.addTab(tabLayout.newTab().setText("已完成会议"));
        fragments.add(FinishedMeetingFragment.newInstance());

        viewPager.setAdapter(new TabPagerAdapter(getFragmentManager(), fragments));

        viewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the pager's adapter, which replaces the tabs
        // added above; that is why the two texts are set again right after.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText("已发布会议");
        tabLayout.getTabAt(1).setText("已完成会议");

        // Vertical dividers between the tabs
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        // Relies on the TabLayout's first child being the LinearLayout strip that holds the tab
        // views.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Converts 6dp to pixels for the current screen density; for example, at density 2.0 it
        // gives 12 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_divider_vertical));
        linearLayout.setDividerPadding(padding);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentTab is worked out from the tab text, so this literal must match the text
                // set on tab 0; any other text counts as tab 1.
                if("已发布会议".equals(tab.getText())){
                    currentTab=0;
                }else {
                    currentTab=1;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setupSearch();
    }

    /**
     * Also wires the back button to finish this screen.
     */
    private void readArguments(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       // The "1"/"2" checks below are null-safe because equals is called on the literal.
       type = (String) getExtra("type");
        if("1".equals(type)) titleView.setText("我的会议");
        if("2".equals(type)) titleView.setText("视频会议");

       docId = (String) getExtra("docId");
    }
    /**
     * Returns the "docId" extra, or null if none was supplied.
     */
    public String getDocId(){
        return docId;
    }

    private void setupSearch() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires on the IME search action or on an Enter key event; event is null for many
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The query is trimmed before posting, so surrounding spaces never reach
                    // listeners.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CollectSearchEvent(currentTab,searchInput.getText().toString().trim()));
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Returning true consumes the action, so the editor does not process it
                    // further.
                    handled = true;
                }
                return handled;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box posts an empty query for the current tab, so listeners can
                // reset without a search press, and hides the clear button.
                if (s.toString().equals("")) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CollectSearchEvent(currentTab,""));
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged above, which posts the empty-query
                // event and hides this button.
                searchInput.setText("");
            }
        });
    }
}
