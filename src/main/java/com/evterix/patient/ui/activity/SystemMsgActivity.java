/*
 * Shows the user's system messages in a pull-to-refresh list that pages through a remote endpoint.
 * initData wires up the list and loads page 1. Pulling down reloads page 1 and replaces the list,
 * while pulling up advances currentPage and appends. Each request posts the session id, user type,
 * user id and page as JSON, and the callback fills the adapter, toggles the empty view and ends
 * the refresh animation. currentPage is the only paging state; both pull directions share it, and
 * it is rolled back when a load-more fails.
 */
package com.evterix.patient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.JsonUtil;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.SystemMsg;
import com.evterix.patient.ui.adapter.SystemMsgAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_systemmsg)
public class SystemMsgActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    private SystemMsgAdapter adapter;
    @ViewInject(R.id.rl)
    private LinearLayout emptyView;
    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullListView;

    private ListView listView;
    /**
     * Page number of the last requested page. It starts at 0, but the first load in initData sets
     * it to 1, so pages count from 1.
     */
    private int currentPage=0;

    @Override
    protected void initData() {
        // The adapter must exist before loadMessages runs, because the request callbacks clear and
        // fill it.
        setupListView();
        loadMessages(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a delayed message that ends the pull-to-refresh indicator 100 ms after each
        // resume, whether or not a request is still running.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                pullListView.onRefreshComplete();
                return true;
            }
        });
        handler.sendEmptyMessageDelayed(0,100);
    }

    private void setupListView(){
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set on the next line.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(this);
        listView = pullListView.getRefreshableView();
        adapter = new SystemMsgAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadMessages(final boolean refresh){
        // A refresh always restarts at page 1. A load-more relies on the caller having already
        // incremented currentPage.
        if (refresh){
            currentPage = 1;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("sessionid", UserSession.getUser().getSessionid());
            obj.put("userType",UserSession.getUser().getUsertype());
            obj.put("userId",UserSession.getUser().getId());
            // The page is sent as a string, e.g. "2" for the second page.
            obj.put("currentPage",""+currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.1/app/getSysMsg.do", obj, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                // The list is cleared before the response code is checked, so a refresh answered
                // with an error code leaves the adapter empty and shows the empty view.
                if (refresh)
                    adapter.clear();
                NetEntity response = JsonUtil.fromJson(result,NetEntity.class);
                // A code of "0" means success. The payload is turned into SystemMsg items, which
                // are appended after any already shown.
                if(response.getCode().equals("0")){
                    List<SystemMsg> msgList=response.toList(SystemMsg.class);
                    adapter.addAll(msgList);

                    if (adapter.getCount()>0){
                        emptyView.setVisibility(View.GONE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    pullListView.onRefreshComplete();
                }else{
                    // On failure with nothing listed, the list itself is hidden and only the empty
                    // view remains.
                    if (adapter.getCount()>0){
                        emptyView.setVisibility(View.GONE);
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                    }
                    // Undoes the increment from onPullUpToRefresh so the next pull-up retries the
                    // same page. For example, a failed request for page 3 leaves currentPage at 2.
                    if (!refresh)
                        currentPage--;
                    showToast(""+response.getMessage());
                    pullListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same rollback for transport errors; a refresh keeps page 1.
                if (!refresh)
                    currentPage--;
                showToast("现在网络不给力，请稍候再来吧～");
                pullListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                
            }
        });
    }

    /**
     * 下拉刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        
        loadMessages(true);
    }

    /**
     * 上啦加载更多
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Increments before loading so loadMessages requests the next page; a failure decrements
        // it again.
        currentPage++;
        loadMessages(false);
    }
}
