/*
 * Lists the user's doctors in a paged pull-to-refresh list, opens a doctor's channel screen when a
 * row is tapped, and offers a button to add doctors. Pulling down resets to page 1 and replaces
 * the rows; pulling up requests the next page and appends. A receiver for REFRESH_MYDOCTOR is
 * registered in initViews and unregistered in onDestroy, and it calls refreshSelectedDoctor.
 * selectedPosition records the row tapped last.
 */
package com.evterix.patient.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.ui.adapter.DoctorAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdgz)
public class WDGZActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.ptrlv)
    private PullToRefreshListView refreshList;

    private DoctorAdapter adapter;

    @ViewInject(R.id.ll_nodoc)
    private LinearLayout noDoctorLayout;

    /**
     * The 1-based page number sent to the server; reset to 1 by refresh and advanced by pull-up.
     */
    private int currentPage = 1;

    /**
     * Adapter index of the doctor tapped last; it stays -1 until a row is tapped.
     */
    private int selectedPosition = -1;

    /**
     * Created together with the activity, so the same instance that is registered can be
     * unregistered in onDestroy.
     */
    private MyDoctorRefreshReceiver refreshReceiver = new MyDoctorRefreshReceiver();

    @Override
    protected void initViews() {
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(this);
        ListView listView = refreshList.getRefreshableView();
        adapter = new DoctorAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the list's header view
                Bundle bundle = new Bundle();
                // For example, tapping the first doctor row gives position 1, which maps to
                // adapter index 0.
                bundle.putString("docId", ((Doctor) adapter.getItem(position - 1)).getDocId());
                selectedPosition=position - 1;
              // The channel screen receives the tapped doctor's id under "docId".
              openActivity(MyChannelActivity.class, bundle);
            }
        });

        loadDoctors(true);

        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_MYDOCTOR");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is released before the base class tears down the activity.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * xUtils routes clicks on btnAddYS to this method.
     */
    @Event(R.id.btnAddYS)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btnAddYS:
                openActivity(JYFWActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadDoctors(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before loading, so loadDoctors(false) requests the following page.
        currentPage = currentPage + 1;
        loadDoctors(false);
    }

    /**
     * Public so that other code can trigger a reload; refresh true restarts from page 1 and
     * replaces the rows once the reply succeeds.
     */
    public void loadDoctors(final boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("userId", UserSession.getUser().getId());
            request.put("userType", UserSession.getUser().getUsertype());
            request.put("sessionid", UserSession.getUser().getSessionid());
            request.put("currentPage", currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/mydoctorlist.do", request, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity netEntity) {
                // A failure with server code "1" while on page 1 is treated as having no doctors:
                // the list is cleared, the empty layout is shown and the list is hidden. Any other
                // failure, or code "1" on a later page such as page 3 after pull-ups, keeps the
                // list visible.
                if ("1".equals(netEntity.getCode())&&currentPage==1){
                    adapter.clear();
                    noDoctorLayout.setVisibility(View.VISIBLE);
                    refreshList.setVisibility(View.GONE);
                }else {
                    noDoctorLayout.setVisibility(View.GONE);
                    refreshList.setVisibility(View.VISIBLE);
                }
                refreshList.onRefreshComplete();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // The rows are cleared only once new data has arrived, so a failed refresh leaves
                // the old list in place.
                if (refresh) {
                    adapter.clear();
                }
               List list =  netEntity.toList(Doctor.class);
                adapter.addAll(list);

                // Visibility is switched only on refresh; a pull-up that adds nothing keeps the
                // current layout.
                if (refresh) {
                    if (adapter.getCount() > 0) {
                        noDoctorLayout.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                    } else {
                        noDoctorLayout.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.GONE);
                    }
                }
                // Ends the pull indicator once the adapter has been updated.
                refreshList.onRefreshComplete();
            }
        });
    }

    /**
     * Receivers registered without a handler get onReceive on the main thread, so the adapter can
     * be touched here directly.
     */
    private void refreshSelectedDoctor() {
        Doctor doctor = (Doctor) adapter.getItem(selectedPosition);
        adapter.notifyDataChanged();
    }

    private class MyDoctorRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getAction();
            // Only this action leads to a refresh; other actions are ignored.
            if ("REFRESH_MYDOCTOR".equals(type)) {
                refreshSelectedDoctor();
            }
        }
    }
}
