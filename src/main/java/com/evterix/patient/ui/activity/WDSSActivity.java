/*
 * Lists the user's surgeries in a paged pull-to-refresh list. initView builds the adapter and
 * makes the first load. The pull callbacks set isRefresh and currentPage and call loadData, whose
 * callbacks either clear and refill or append rows, and step the page back when an appended page
 * fails. The loading dialog appears only for the first request, because onStarted checks
 * isFirstLoad; later pulls show only the list's own indicator.
 */
package com.evterix.patient.ui.activity;

import android.view.View;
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
import com.evterix.patient.entity.net.Surgery;
import com.evterix.patient.ui.adapter.SurgeryAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdss)
public class WDSSActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.ptrl_wdss)
    private PullToRefreshListView surgeryListView;
    @ViewInject(R.id.ll)
    private LinearLayout emptyLayout;

    private SurgeryAdapter adapter;
    private int currentPage = 1;
    /**
     * Starts true, so the first load clears the empty adapter before filling it.
     */
    private boolean isRefresh = true;
    /**
     * Cleared the first time onStarted runs, so every later request skips the loading dialog.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void initView() {
        adapter = new SurgeryAdapter(this);
        surgeryListView.setAdapter(adapter);
        surgeryListView.setMode(PullToRefreshBase.Mode.BOTH);
        surgeryListView.setOnRefreshListener(this);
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

        HttpClient.post("https://203.0.113.1/app/mysurgerylist.do", object, new HttpCallback<String>() {

            @Override
            public void onStarted() {
                super.onStarted();
                if (isFirstLoad) {
                    isFirstLoad = false;
                    loadingDialog.show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Undoes the pull-up increment. For example, a failed page 3 sets currentPage back
                // to 2, and the next pull-up asks for 3 again.
                if (!isRefresh) {
                    currentPage--;
                }
                    surgeryListView.onRefreshComplete();
                    loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                loadingDialog.dismiss();
                surgeryListView.onRefreshComplete();
                // Rows are cleared before the code is checked, so a refresh answered with a code
                // other than "0" leaves the list empty.
                if (isRefresh) {
                    adapter.clear();
                }
                // Only code "0" is read as rows. Any other code shows the server message instead.
                if (netEntity.getCode().equals("0")) {
                    List<Surgery> list = netEntity.toList(Surgery.class);
                    adapter.addAll(list);
                    if (adapter.getCount() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    surgeryListView.onRefreshComplete();
                } else {
                    if (adapter.getCount() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        // When no rows remain after a non-"0" response, the list view itself is
                        // hidden as well, leaving only the empty layout.
                        surgeryListView.setVisibility(View.GONE);
                    }
                    showToast(netEntity.getMessage() + "");
                    surgeryListView.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // Same rollback as in onError, so a failed append does not skip a page.
                if (!isRefresh) {
                    currentPage--;
                }
                    loadingDialog.dismiss();
                    surgeryListView.onRefreshComplete();
                String msg = netEntity.getMessage();
                Toast.makeText(WDSSActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                // Shown on every failure, even when rows from earlier pages are still in the list.
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // isRefresh is set first so that the callbacks of this request clear the rows.
        isRefresh = true;
        currentPage = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The increment happens before loadData, which sends currentPage unchanged.
        isRefresh = false;
        currentPage++;
        loadData();
    }
}
