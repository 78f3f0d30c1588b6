/*
 * Hosts four tabbed pull-to-refresh lists: doctors, advisory replies, registrations and surgeries.
 * Each list has its own adapter, page counter and callback class. Each load posts a session-tagged
 * request for its list's current page, and the matching callback fills that adapter and stops the
 * refresh animation. Pulling down resets a list to page 1, and pulling up advances its page and
 * appends. Lists also reload on view setup, on resume for the tab named in tabTitle, and on the
 * REFRESH_LV1 to REFRESH_LV4 broadcasts.
 */
package com.evterix.patient.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.adapter.AdvisoryAdapter;
import com.evterix.patient.ui.adapter.DoctorAdapter;
import com.evterix.patient.ui.adapter.RegistrationAdapter;
import com.evterix.patient.ui.adapter.SurgeryAdapter;

/**
 * One instance serves as the OnRefreshListener2 for all four lists, so each pull callback chooses
 * the list by the pulled view's id.
 */
public class YJFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(id = android.R.id.tabhost)
    private TabHost tabHost;

    /**
     * The doctor list, its adapter and doctorPage are package-private because DoctorListCallback
     * reads them directly.
     */
    @ViewInject(id = R.id.ptrlv1)
    PullToRefreshListView doctorList;
    private ListView doctorListView;
    DoctorAdapter doctorAdapter;
    /**
     * Holds the 1-based page of the latest doctor request. DoctorListCallback compares it to 1
     * when a result has code "1", so it must already hold the requested page when the response
     * arrives.
     */
    Integer doctorPage = 1;

    @ViewInject(id = R.id.ptrlv2)
    PullToRefreshListView advisoryList;
    private ListView advisoryListView;
    AdvisoryAdapter advisoryAdapter;
    /**
     * Like doctorPage, the other three page counters are 1-based, but they are private because
     * only this class reads them.
     */
    private Integer advisoryPage = 1;

    @ViewInject(id = R.id.ptrlv3)
    PullToRefreshListView registrationList;
    private ListView registrationListView;
    RegistrationAdapter registrationAdapter;
    private Integer registrationPage = 1;

    @ViewInject(id = R.id.ptrlv4)
    PullToRefreshListView surgeryList;
    private ListView surgeryListView;
    SurgeryAdapter surgeryAdapter;
    private Integer surgeryPage = 1;

    /**
     * Names the tab whose list onResume reloads, starting as the first tab's label. It must equal
     * one of the four tab tags exactly, or onResume reloads nothing.
     */
    String tabTitle = "我的医生";

    /**
     * One receiver handles all four refresh actions. It is registered in onStart and unregistered
     * in onDestroy.
     */
    private RefreshReceiver receiver = new RefreshReceiver();

    @Override
    protected void initView() {
        // The tabs and list views must exist before any load, because each callback writes into an
        // adapter created in initListViews.
        initTabs();
        initListViews();
        loadDoctors(true);
        loadAdvisories(true);
        loadRegistrations(true);
        loadSurgeries(true);
    }

    private void initTabs() {
        // setup() is required before addTab when the TabHost comes from a layout rather than from
        // a TabActivity.
        tabHost.setup();
        View tabView = getActivity().getLayoutInflater().inflate(R.layout.layout_tabwidgetview, null);
        TextView tvName = (TextView) tabView.findViewById(R.id.tvName);
        tvName.setText("我的医生");
        // Each tab uses its visible label as its tag and one list view as its content, and
        // onResume compares tabTitle with these same labels.
        tabHost.addTab(tabHost.newTabSpec("我的医生").setIndicator(tabView).setContent(R.id.ptrlv1));
        tabView = getActivity().getLayoutInflater().inflate(R.layout.layout_tabwidgetview, null);
        tvName = (TextView) tabView.findViewById(R.id.tvName);
        tvName.setText("咨询回复");
        tabHost.addTab(tabHost.newTabSpec("咨询回复").setIndicator(tabView).setContent(R.id.ptrlv2));
        tabView = getActivity().getLayoutInflater().inflate(R.layout.layout_tabwidgetview, null);
        tvName = (TextView) tabView.findViewById(R.id.tvName);
        tvName.setText("我的挂号");
        tabHost.addTab(tabHost.newTabSpec("我的挂号").setIndicator(tabView).setContent(R.id.ptrlv3));
        tabView = getActivity().getLayoutInflater().inflate(R.layout.layout_tabwidgetview, null);
        tvName = (TextView) tabView.findViewById(R.id.tvName);
        tvName.setText("名医主刀");
        tabHost.addTab(tabHost.newTabSpec("名医主刀").setIndicator(tabView).setContent(R.id.ptrlv4));
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    private void initListViews() {
        // Mode.BOTH enables both pull-down, which reloads page 1, and pull-up, which loads the
        // next page. This fragment is the listener for both.
        doctorList.setMode(PullToRefreshBase.Mode.BOTH);
        doctorList.setOnRefreshListener(this);
        doctorListView = doctorList.getRefreshableView();
        doctorAdapter = new DoctorAdapter(getActivity());
        doctorListView.setAdapter(doctorAdapter);
        doctorListView.setOnItemClickListener(new MyDoctorItemClickListener(this));
        // Each list inflates its own hint view as its empty view, with tab-specific text, which is
        // shown while that list's adapter is empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_hint, null);
        TextView tvHint = (TextView) emptyView.findViewById(R.id.tvHint);
        tvHint.setText("您在专家门诊“关注”的医生将会出现在这里\n您可以快速找到他们");
        doctorList.setEmptyView(emptyView);

        advisoryList.setMode(PullToRefreshBase.Mode.BOTH);
        advisoryList.setOnRefreshListener(this);
        advisoryListView = advisoryList.getRefreshableView();
        advisoryAdapter = new AdvisoryAdapter(getActivity());
        advisoryListView.setAdapter(advisoryAdapter);
        advisoryListView.setOnItemClickListener(new AdvisoryItemClickListener(this));
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_hint, null);
        tvHint = (TextView) emptyView.findViewById(R.id.tvHint);
        tvHint.setText("抱歉，您还没有咨询医生哦");
        advisoryList.setEmptyView(emptyView);

        registrationList.setMode(PullToRefreshBase.Mode.BOTH);
        registrationList.setOnRefreshListener(this);
        registrationListView = registrationList.getRefreshableView();
        registrationAdapter = new RegistrationAdapter(getActivity());
        registrationListView.setAdapter(registrationAdapter);
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_hint, null);
        tvHint = (TextView) emptyView.findViewById(R.id.tvHint);
        tvHint.setText("抱歉，您还没有挂号哦");
        registrationList.setEmptyView(emptyView);

        surgeryList.setMode(PullToRefreshBase.Mode.BOTH);
        surgeryList.setOnRefreshListener(this);
        surgeryListView = surgeryList.getRefreshableView();
        surgeryAdapter = new SurgeryAdapter(getActivity());
        surgeryListView.setAdapter(surgeryAdapter);
        surgeryListView.setOnItemClickListener(new SurgeryItemClickListener(this));
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_hint, null);
        tvHint = (TextView) emptyView.findViewById(R.id.tvHint);
        tvHint.setText("抱歉，您还没有使用过名医主刀哦");
        surgeryList.setEmptyView(emptyView);

    }

    @Override
    public void onResume() {
        // Only the tab named by tabTitle reloads, and it restarts at page 1. For example, a doctor
        // list pulled up to page 3 shows only page 1 again after resume.
        if ("我的医生".equals(tabTitle)) {
            loadDoctors(true);
        } else if ("咨询回复".equals(tabTitle)) {
            loadAdvisories(true);
        } else if ("我的挂号".equals(tabTitle)) {
            loadRegistrations(true);
        } else if ("名医主刀".equals(tabTitle)) {
            loadSurgeries(true);
        }
        super.onResume();
    }

    void loadDoctors(boolean refresh) {
        // A refresh resets the counter to 1. Otherwise the caller must already have advanced
        // doctorPage, as onPullUpToRefresh does, because the counter is sent unchanged.
        if (refresh) {
            doctorPage = 1;
        }
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        params.putCurrentPage(doctorPage.toString());
        // The callback gets the same refresh flag, so it clears the adapter for page 1 and appends
        // for later pages.
        params.postRequest("https://203.0.113.10/app/mydoctorlist.do", new DoctorListCallback(this, refresh));
    }

    void loadAdvisories(boolean refresh) {
        // Follows the same paging rule as loadDoctors, using advisoryPage and
        // AdvisoryListCallback.
        if (refresh) {
            advisoryPage = 1;
        }
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        params.putCurrentPage(advisoryPage.toString());
        params.postRequest("https://203.0.113.10/app/myadvisorylist.do", new AdvisoryListCallback(this, refresh));
    }

    final void loadRegistrations(boolean refresh) {
        // Follows the same paging rule as loadDoctors, using registrationPage and
        // RegistrationListCallback.
        if (refresh) {
            registrationPage = 1;
        }
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        params.putCurrentPage(registrationPage.toString());
        params.postRequest("https://203.0.113.10/app/reglist.do", new RegistrationListCallback(this, refresh));
    }

    final void loadSurgeries(boolean refresh) {
        // Follows the same paging rule as loadDoctors, using surgeryPage and SurgeryListCallback.
        if (refresh) {
            surgeryPage = 1;
        }
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        params.putCurrentPage(surgeryPage.toString());
        params.postRequest("https://203.0.113.10/app/mysurgerylist.do", new SurgeryListCallback(this, refresh));
    }

    @Override
    public void onStart() {
        // All four refresh actions share one filter, so a single registration covers every list.
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_LV1");
        filter.addAction("REFRESH_LV2");
        filter.addAction("REFRESH_LV3");
        filter.addAction("REFRESH_LV4");
        getActivity().registerReceiver(receiver, filter);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Reloads the first page of a list when its refresh action is broadcast.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions map to lists in tab order: REFRESH_LV1 is doctors, LV2 is advisories, LV3 is
            // registrations and LV4 is surgeries. Any other action is ignored.
            String action = intent.getAction();
            if ("REFRESH_LV1".equals(action)) {
                loadDoctors(true);
            }
            if ("REFRESH_LV2".equals(action)) {
                loadAdvisories(true);
            }
            if ("REFRESH_LV3".equals(action)) {
                loadRegistrations(true);
            }
            if ("REFRESH_LV4".equals(action)) {
                loadSurgeries(true);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down on a list restarts it at page 1 and replaces its rows, with the view id
        // deciding which list.
        switch (refreshView.getId()) {
            case R.id.ptrlv1:
                loadDoctors(true);
                break;
            case R.id.ptrlv2:
                loadAdvisories(true);
                break;
            case R.id.ptrlv3:
                loadRegistrations(true);
                break;
            case R.id.ptrlv4:
                loadSurgeries(true);
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter is advanced before the load and refresh is false. For example, pulling up on
        // doctors at page 2 requests page 3 and appends it.
        switch (refreshView.getId()) {
            case R.id.ptrlv1:
                doctorPage++;
                loadDoctors(false);
                break;
            case R.id.ptrlv2:
                advisoryPage++;
                loadAdvisories(false);
                break;
            case R.id.ptrlv3:
                registrationPage++;
                loadRegistrations(false);
                break;
            case R.id.ptrlv4:
                surgeryPage++;
                loadSurgeries(false);
                break;
        }
    }
}
