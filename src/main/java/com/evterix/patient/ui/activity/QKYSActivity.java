/*
 * Lists doctors page by page, optionally limited to the department passed in the "depart" extra
 * and filtered by the search box. loadDoctors(true) resets to page 1 and replaces the rows;
 * pull-up increments `page` and calls loadDoctors(false) to append. Unlike the other list screens,
 * it uses a raw xUtils ProgressCallback and parses the response envelope itself, treating code "0"
 * as success. The hint view is shown whenever the adapter ends up empty.
 */
package com.evterix.patient.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.JsonUtil;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Depart;
import com.evterix.patient.entity.net.NamedItem;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.ui.adapter.DoctorAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qkys)
public class QKYSActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    private PullToRefreshListView listView;
    private ListView refreshableListView;
    private DoctorAdapter adapter;
    @ViewInject(R.id.etQuery)
    private EditText queryEdit;
    @ViewInject(R.id.tvHint)
    private TextView hintView;
    private NamedItem depart;

    /**
     * Starts at 0, but the first request passes refresh=true, which sets it to 1. Requests
     * therefore always start from page 1.
     */
    private int page = 0;

    @Override
    protected void initView() {

        readArguments();
        setupList();
        loadDoctors(true);
    }

    private void readArguments() {
        // The extra is cast to Depart and stored as NamedItem; only getId() is used later. A
        // missing extra leaves it null, and the request then sends an empty department id.
        depart = (Depart)getExtra("depart");
    }

    private void setupList() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        refreshableListView = listView.getRefreshableView();
        adapter = new DoctorAdapter(this);
        refreshableListView.setAdapter(adapter);
    }

    private void loadDoctors(final boolean refresh) {

        if (refresh) {
            page = 1;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionid", UserSession.getUser().getSessionid());
            params.put("userType", UserSession.getUser().getUsertype());
            params.put("userId", UserSession.getUser().getId());
            params.put("docType", "5");
            params.put("version", "1");
            // The raw, untrimmed text is sent. Null text becomes an empty string.
            params.put("searchInfo", queryEdit.getText() == null ? "" : queryEdit.getText().toString());
            params.put("depId", depart == null ? "" : depart.getId());
            // Sent as a number, while the other list screens send the page as a string.
            params.put("currentPage", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.1/app/ihDoctorListVersion.do", params, new org.xutils.common.Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String s) {

                // Rows are cleared before the response code is checked. A refresh that returns an
                // error still empties the list, and the hint view then appears.
                if (refresh) {
                    adapter.clear();
                }

                NetEntity netEntity = JsonUtil.fromJson(s, NetEntity.class);
                // Code "0" means success. Any other code shows the server message and keeps
                // whatever rows remain.
                if (netEntity.getCode().equals("0")) {

                    final List<Doctor> doctors = netEntity.toList(Doctor.class);
                    adapter.addAll(doctors);
                    if (adapter.getCount() > 0) {
                        hintView.setVisibility(View.GONE);
                    } else {
                        hintView.setVisibility(View.VISIBLE);
                    }
                    listView.onRefreshComplete();
                } else {
                    if (adapter.getCount() > 0) {
                        hintView.setVisibility(View.GONE);
                    } else {
                        hintView.setVisibility(View.VISIBLE);
                    }
                    showToast("" + netEntity.getMessage());
                    // Only a failed pull-up is rolled back. For example, a pull-up from page 2
                    // requests 3; on failure page returns to 2. A refresh does not decrement,
                    // because it always sets page to 1 again.
                    if (!refresh) {
                        page--;
                    }
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Network errors show a fixed toast, roll back a pull-up the same way, and stop
                // the pull indicator. The rows are left unchanged because nothing is cleared on
                // this path.
                showToast("现在网络不给力，请稍候再来吧～");
                if (!refresh) {
                    page--;
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    @Event({R.id.tvClear, R.id.tvSearch, R.id.ivLeft})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.tvClear:
                // Clearing the text and then reloading with refresh=true returns the list to page
                // 1 unfiltered, since the request reads the now-empty field.
                queryEdit.setText(null);
                loadDoctors(true);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadDoctors(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is incremented before the request. The failure paths in loadDoctors undo this
        // when refresh is false.
        ++page;
        loadDoctors(false);
    }
}
