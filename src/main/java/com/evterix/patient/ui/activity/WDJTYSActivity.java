/*
 * Lists the user's family doctors in a paged pull-to-refresh list and opens a detail screen for a
 * tapped entry. initView wires the list and makes the first load. The pull callbacks set
 * currentPage and isRefresh, then call loadData, whose success callback reads isRefresh to choose
 * between replacing and appending adapter rows. A loading dialog is shown for every request and
 * dismissed in each of the three callbacks.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.WDJTYSBean;
import com.evterix.patient.ui.adapter.FamilyDoctorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdjtys)
public class WDJTYSActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.ptr_wdjtys)
    private PullToRefreshListView familyDocListView;
    @ViewInject(R.id.ll)
    private LinearLayout emptyLayout;

    private FamilyDoctorAdapter adapter;
    private int currentPage = 1;
    /**
     * Starts true, so the first load also clears the adapter before adding rows. Pull-up sets it
     * false to append.
     */
    private boolean isRefresh = true;
    /**
     * Holds only the latest page returned, while the adapter accumulates all pages shown.
     */
    private List<WDJTYSBean> docList;


    @Override
    protected void initView() {

        familyDocListView.setMode(PullToRefreshBase.Mode.BOTH);
        familyDocListView.setOnRefreshListener(this);
        docList = new ArrayList<>();
        ListView mListView = familyDocListView.getRefreshableView();
        familyDocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts the header row the pull-to-refresh list puts on top,
                // so one is subtracted. Tapping the first doctor (position 1) reads adapter item
                // 0.
                WDJTYSBean item = adapter.getItem(position - 1);
                Bundle mBundle = new Bundle();
                mBundle.putString("ADID", item.getRelId());
                mBundle.putString("DOCID", item.getDocId());
                // The consultation list opens the same detail screen with TYPE "1"; this list
                // passes "2".
                mBundle.putString("TYPE", "2");
                mBundle.putString("endTime",item.getEndTime());
                openActivity(ZXXXActivity.class, mBundle);
            }
        });

        adapter = new FamilyDoctorAdapter(this);
        mListView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            // The page number goes out as a string here, for example "2".
            object.put("currentPage", currentPage + "");
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Shown for the initial load and for every pull, not only the first request.
        loadingDialog.show();
        HttpClient.post("https://203.0.113.1/app/ihMyFamilyDocList.do", object, new HttpCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.dismiss();
                familyDocListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {

                loadingDialog.dismiss();
                familyDocListView.onRefreshComplete();
                docList = netEntity.toList(WDJTYSBean.class);
                // Rows are cleared only once the new page has arrived, so the old list stays
                // visible while a refresh is in flight.
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.addData(docList);
                if (adapter.getCount() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                adapter.refresh();

            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // On failure, rows already shown stay, and the empty layout is forced visible only
                // when the adapter holds none.
                if (adapter.getCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
                familyDocListView.onRefreshComplete();
                String msg = netEntity.getMessage();
                // msg + "" turns a null message into the text "null" instead of passing null to
                // makeText.
                Toast.makeText(WDJTYSActivity.this, msg + "", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always restarts at page 1 and replaces the rows.
        currentPage = 1;
        isRefresh = true;
        loadData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is incremented before loadData, which sends currentPage as it stands.
        currentPage++;
        isRefresh = false;
        loadData();
    }

}
