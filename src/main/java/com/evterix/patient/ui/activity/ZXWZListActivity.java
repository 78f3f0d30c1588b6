/*
 * Shows a pull-to-refresh list of consultation records, loaded page by page from the server.
 * Pulling down resets to page 1 and replaces the rows; pulling up increments currentPage and
 * appends the next page. Each response is parsed into a NetEntity: code "0" means its items go to
 * the adapter, otherwise its message is toasted. After a response the empty hint is shown only
 * when the adapter holds no rows. On success, server error or network error the refresh indicator
 * is stopped.
 */
package com.evterix.patient.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.JsonUtil;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.YCHZinfo;
import com.evterix.patient.ui.adapter.ConsultListAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zxwzlist)
public class ZXWZListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @Override
    protected void init() {
        initList();
    }

    @ViewInject(R.id.ptrlv)
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ConsultListAdapter adapter;
    @ViewInject(R.id.tvHint)
    private TextView hintView;

    /**
     * Page sent to the server. It starts at 0, but the first load from initList sets it to 1
     * before the request.
     */
    private int currentPage = 0;

    private void initList() {
        // BOTH enables pull-down and pull-up, which arrive at the two OnRefreshListener2 callbacks
        // at the end.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        adapter = new ConsultListAdapter(this);
        listView.setAdapter(adapter);
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        // A refresh always restarts from page 1; a load-more keeps the page that onPullUpToRefresh
        // already advanced.
        if (refresh) currentPage = 1;
        JSONObject object = new JSONObject();
        try {
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            Log.e("userType", "" + UserSession.getUser().getUsertype());
            object.put("qry ", "");
            object.put("currentPage", "" + currentPage);
            object.put("os", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/selectZoomDocList.do", object, new Callback.ProgressCallback<String>() {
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
                // Rows are cleared only once a response arrives, so old rows stay visible during
                // the request; on a refresh they are cleared even when the server reports an error
                // code.
                if(refresh) adapter.clear();
                NetEntity entity =  JsonUtil.fromJson(result,NetEntity.class);
                if (entity.getCode().equals("0")) {
                    List<YCHZinfo> ychZinfos = entity.toList(YCHZinfo.class);
                    adapter.addData(ychZinfos);
                    if (adapter.getCount() >0)
                        hintView.setVisibility(View.GONE);
                    else
                        hintView.setVisibility(View.VISIBLE);
                    refreshListView.onRefreshComplete();
                } else {
                    if (adapter.getCount() >0)
                        hintView.setVisibility(View.GONE);
                    else
                        hintView.setVisibility(View.VISIBLE);
                    showToast("" + entity.getMessage());
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: after the first load currentPage is 1, so a pull-up makes it 2 and requests
        // page 2, whose items are appended to the existing rows.
        currentPage++;
        loadData(false);
    }
}
