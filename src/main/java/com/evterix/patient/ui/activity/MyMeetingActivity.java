/*
 * Lists lectures, page by page, through a pull-to-refresh list. Pulling down resets to page 1 and
 * replaces the rows; pulling up requests the next page and appends. Every request goes through
 * loadMeetings, which includes the search box's current text. The loading dialog appears only on
 * the first request; later loads rely on the list's own pull indicator.
 */
package com.evterix.patient.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.MeetingItem;
import com.evterix.patient.ui.adapter.MeetingAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mymeeting)
public class MyMeetingActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.ptrl)
    PullToRefreshListView listView;
    @ViewInject(R.id.tvNoMeeting)
    TextView noMeetingView;
    @ViewInject(R.id.etQuery)
    EditText queryEdit;

    /**
     * One-based page for the next request. Pull-up increments it before calling loadMeetings.
     */
    private int page = 1;

    /**
     * Cleared the first time a request starts, so the blocking dialog covers only the initial load
     * and not each pull.
     */
    private boolean firstLoad = true;

    private MeetingAdapter adapter;

    @Override
    protected void initView() {
        adapter = new MeetingAdapter(this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        loadMeetings();
    }

    private void loadMeetings() {

        JSONObject params = new JSONObject();
        try {
            params.put("userType", UserSession.getUser().getUsertype());
            params.put("sessionid", UserSession.getUser().getSessionid());
            params.put("userId", UserSession.getUser().getId());
            // docId is always sent empty, and lectureType and lectureStatus are fixed to "1". Only
            // the page and search text vary between requests.
            params.put("docId", "");
            params.put("lectureType", "1");
            params.put("lectureStatus", "1");
            params.put("searchInfo", "".equals(queryEdit.getText().toString().trim()) ? "" : queryEdit.getText().toString().trim());
            params.put("currentPage", "" + page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.1/app/ihDocLectureList.do", params, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                if(firstLoad) {
                    loadingDialog.show();
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // Code "1" on page 1 is treated as an empty result and reveals the no-meetings
                // view. The toast with the server message is shown in every failure case.
                if("1".equals(netEntity.getCode()) && page == 1) {
                    noMeetingView.setVisibility(View.VISIBLE);
                }
                showToast(netEntity.getMessage());
                listView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                final List<MeetingItem> articles = netEntity.toList(MeetingItem.class);

                // Page 1 replaces the rows and later pages append. The no-meetings view is hidden
                // once any rows exist; this branch never shows it.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addAll(articles);
                if(adapter.getCount() > 0) {
                    noMeetingView.setVisibility(View.GONE);
                }
                listView.onRefreshComplete();
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        loadMeetings();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ++page;
        loadMeetings();
    }
}
