/*
 * Lists the user's consultations in a paged pull-to-refresh list and opens the shared consultation
 * detail screen for a tapped row. initView wires the list and the click handling and makes the
 * first load. The pull callbacks set currentPage and isRefresh before loadData, whose success
 * callback replaces or appends adapter rows. The loading dialog appears only for the first
 * request, because onStarted checks isFirstLoad.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.WDWZBean;
import com.evterix.patient.ui.adapter.InquiryAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdwz)
public class WDWZActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.ptrl_wdwz)
    private PullToRefreshListView inquiryListView;
    @ViewInject(R.id.llNoWZ)
    private LinearLayout emptyLayout;

    private InquiryAdapter adapter;
    private int currentPage = 1;
    /**
     * Starts false, so the first load appends to the new, empty adapter, which has the same effect
     * as replacing.
     */
    private boolean isRefresh = false;
    /**
     * Holds only the latest page returned, while the adapter keeps all pages shown.
     */
    private List<WDWZBean> inquiryList;
    /**
     * Cleared in the first onStarted, so later pulls show no loading dialog.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void initView() {
        setTitle("我的问诊");
        adapter = new InquiryAdapter(this);
        inquiryListView.setMode(PullToRefreshBase.Mode.BOTH);
        inquiryListView.setAdapter(adapter);
        inquiryListView.setOnRefreshListener(this);
        inquiryListView.setOnItemClickListener(this);
        loadData();
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("currentPage", currentPage + "");
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpClient.post("https://203.0.113.1/app/ihMyWzList.do", object, new HttpCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.dismiss();
                inquiryListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                loadingDialog.dismiss();
                inquiryListView.onRefreshComplete();
                inquiryList = netEntity.toList(WDWZBean.class);
                if (isRefresh) {
                    // Clearing happens after the new page arrives, so old rows stay visible while
                    // a pull-down is in flight.
                    adapter.clearData();
                }
                adapter.addData(inquiryList);
                if (adapter.getCount() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                adapter.refresh();

            }

            @Override
            public void onFailure(NetEntity netEntity) {
                loadingDialog.dismiss();
                inquiryListView.onRefreshComplete();
                String msg = netEntity.getMessage();
                Toast.makeText(WDWZActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                // Forced visible on any failure, even if rows from earlier pages remain.
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                if (isFirstLoad) {
                    loadingDialog.show();
                    isFirstLoad = false;
                }

            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down restarts at page 1 and switches the success path to replacing rows.
        currentPage = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before loadData, which sends currentPage as it stands.
        currentPage++;
        isRefresh = false;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position includes the pull-to-refresh header row at the top. Tapping the first
        // consultation (position 1) therefore reads adapter item 0.
        WDWZBean item = adapter.getItem(position - 1);
        Bundle mBundle = new Bundle();
        mBundle.putString("ADID", item.getRelId());
        mBundle.putString("USID", item.getUsId());
        mBundle.putString("DOCID", item.getDocId());
        mBundle.putString("endTime",item.getEndTime());
        mBundle.putString("usStatus",item.getUsStatus());
        // The family doctor list opens the same screen with TYPE "2". This list passes "1",
        // together with USID and usStatus, which that list does not send.
        mBundle.putString("TYPE", "1");
        openActivity(ZXXXActivity.class, mBundle);

    }
}
