/*
 * Shows the signed-in patient's details in a list header, above a paged list of their
 * prescriptions, with pull-to-refresh. init adds the header and loads page 1. Pull-down resets to
 * page 1 and marks a refresh, so a successful reply replaces the list. Pull-up moves to the next
 * page and appends to the list. If a pull-up request fails or errors, the page number is rolled
 * back, so the next pull-up asks for the same page again. Every callback dismisses the loading
 * dialog and ends the refresh animation.
 */
package com.evterix.patient.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.Record;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子病历
 */
@ContentView(R.layout.activity_dzbl)
public class DZBLActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
    @ViewInject(R.id.ptrOrder)
    private PullToRefreshListView orderList;

    @ViewInject(R.id.ll)
    private LinearLayout emptyLayout;

    private PrescribeAdapter prescribeAdapter;

    private TextView nameText;

    private TextView ageText;

    private TextView sexText;

    private TextView areaText;

    /**
     * true means the next reply replaces the list, and false means it appends. It starts true so
     * the first load replaces.
     */
    private boolean isRefreshing = true;

    /**
     * One-based page number, sent to the server as a string.
     */
    private int currentPage = 1;

    @Override
    protected void init() {
        ListView listview = orderList.getRefreshableView();
        orderList.setOnRefreshListener(this);
        // The header is inflated without a parent and then added to the list. The four patient
        // fields are looked up inside it.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_head_order, null);
        prescribeAdapter = new PrescribeAdapter(this);
        listview.setAdapter(prescribeAdapter);
        listview.addHeaderView(headView);
        nameText = (TextView) headView.findViewById(R.id.tvName);
        ageText = (TextView) headView.findViewById(R.id.tvAge);
        sexText = (TextView) headView.findViewById(R.id.tvSex);
        areaText = (TextView) headView.findViewById(R.id.tvArea);
        loadRecords();
    }

    private void loadRecords(){
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UserSession.getUser().getId());
            json.put("userType", UserSession.getUser().getUsertype());
            json.put("sessionid", UserSession.getUser().getSessionid());
            json.put("currentPage", "" + currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.show();
        HttpClient.post("https://203.0.113.10/app/ihMyEpInfo.do", json, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity netEntity) {
                String msg = netEntity.getMessage();
                // Rolls back a failed pull-up. For example, if the request for page 2 fails, the
                // page returns to 1, and the next pull-up asks for page 2 again.
                if (!isRefreshing) {
                    currentPage--;
                }
                loadingDialog.dismiss();
                showToast(msg);
                // The list keeps its earlier items on failure, so the empty view follows whatever
                // is still shown.
                if(prescribeAdapter.getCount() > 0){
                    emptyLayout.setVisibility(View.GONE);
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                orderList.onRefreshComplete();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                Record record = netEntity.toObj(Record.class);
                // The header is rewritten from every reply, including appended pages.
                nameText.setText("姓名:" + record.getGuName());
                ageText.setText("年龄:" + record.getGuAge());
                // Sex "0" shows 男, and any other value shows 女.
                sexText.setText("性别:" + ("0".equals(record.getGuSex())?"男":"女"));
                areaText.setText("地区:" + record.getGuArea());
                // Cleared only on a refresh, so pull-up pages add up in order.
                if (isRefreshing){
                    prescribeAdapter.clearData();
                }
                prescribeAdapter.addData(record.getEpList());
                if(prescribeAdapter.getCount() > 0){
                    emptyLayout.setVisibility(View.GONE);
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
                orderList.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Applies the same page rollback as onFailure for transport errors.
                if (!isRefreshing) {
                    currentPage--;
                }
                loadingDialog.dismiss();
                orderList.onRefreshComplete();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefreshing = true;
        currentPage = 1;
        loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isRefreshing = false;
        currentPage = currentPage + 1;
        loadRecords();
    }
}
