/*
 * Paged list of system messages, with pull-to-refresh at both ends. Pull-down reloads from page 1.
 * Pull-up advances the inherited pageNum and fetches the next page. SystemMsgCallback receives the
 * refresh flag, which tells it whether the reply starts the list over or continues it.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.adapter.SystemMsgAdapter;

public class XTXXActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView refreshList;
    private ListView listView;
    SystemMsgAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setupList();
    }

    private void setupList() {
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        adapter = new SystemMsgAdapter(this);
        listView.setAdapter(adapter);
        loadMessages(true);
    }

    private void loadMessages(boolean refresh) {
        // Only a refresh resets the page, because pull-up has already incremented pageNum before
        // calling. For example, after two pull-ups pageNum is 3, and a pull-down sends 1.
        if(refresh) pageNum = 1;
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        params.putCurrentPage(pageNum.toString());
        params.postRequest("https://203.0.113.1/app/systemmsg.do", new SystemMsgCallback(this, refresh));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMessages(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum ++;
        loadMessages(false);
    }
}
