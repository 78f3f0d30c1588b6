/*
 * Shows the user's registrations in a paged pull-to-refresh list. Pulling down reloads page 1 and
 * replaces the rows; pulling up asks for the next page and appends its rows. Each request posts
 * the user's id, user type, session id and page number as JSON, and the reply is parsed into
 * Registration entries. The empty-state layout is updated only after refreshing loads, not after
 * appends.
 */
package com.evterix.patient.ui.activity;

import android.view.View;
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
import com.evterix.patient.entity.net.Registration;
import com.evterix.patient.ui.adapter.RegistrationAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdgh)
public class WDGHActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    @ViewInject(R.id.ptrlv)
    private PullToRefreshListView refreshList;
    @ViewInject(R.id.ll_noreg)
    private LinearLayout noRegistrationLayout;

    private RegistrationAdapter adapter;
    /**
     * The 1-based page number sent to the server; a refresh resets it and a pull-up advances it
     * before the request.
     */
    private int currentPage=1;

    @Override
    protected void initViews() {
        setupList();
        loadRegistrations(true);
    }
    private void setupList(){
        // BOTH enables pulling down and pulling up, which lead to the two OnRefreshListener2
        // callbacks below.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(this);
        ListView listView = refreshList.getRefreshableView();
        adapter = new RegistrationAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * With refresh true the page resets to 1 and, on success only, the adapter is cleared before
     * the new rows are added.
     */
    private void loadRegistrations(final boolean refresh){
        if (refresh){
            currentPage=1;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("userId", UserSession.getUser().getId());
            request.put("userType", UserSession.getUser().getUsertype());
            request.put("sessionid",UserSession.getUser().getSessionid());
            request.put("currentPage",currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.10/app/reglist.do", request, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity netEntity) {
                // Ends the pull indicator in the failure case too; without it the list stays in
                // its refreshing state.
                refreshList.onRefreshComplete();
                // On a failed refresh the adapter still holds its earlier rows. For example, 5 old
                // rows keep the empty layout hidden, while 0 rows show it.
                if (refresh) {
                    if (adapter.getCount() > 0) {
                        noRegistrationLayout.setVisibility(View.GONE);
                    } else {
                        noRegistrationLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                if (refresh){
                    // The list is cleared only once new data has arrived, so a failed refresh does
                    // not blank it.
                    adapter.clear();
                }
                List list =  netEntity.toList(Registration.class);
                adapter.addAll(list);
                refreshList.onRefreshComplete();
                // The empty state is checked only on refresh, so a pull-up that appends nothing
                // leaves it as it was.
                if (refresh) {
                    if (adapter.getCount() > 0) {
                        noRegistrationLayout.setVisibility(View.GONE);
                    } else {
                        noRegistrationLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadRegistrations(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before loading, so after the first load a pull-up requests page 2.
        currentPage+=1;
        loadRegistrations(false);
    }
}
