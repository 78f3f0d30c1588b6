/*
 * Lists the user's card applications in a pull-to-refresh list, page by page, reusing CardAdapter
 * for the rows. Pulling down reloads page 1. Pulling up increments the inherited pageNum before
 * requesting the next page. The isRefresh flag goes to the response callback, so the callback
 * knows which kind of load produced the response.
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
import com.evterix.patient.ui.adapter.CardAdapter;

public class WDSQActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(id = R.id.ptrlv)
	PullToRefreshListView pullListView;
	private ListView listView;

	CardAdapter cardAdapter;

	@Override
	protected void initContent(Bundle bundle) {
		setupList();
		loadApplyList(true);
	}

	private void setupList() {
		// BOTH turns on pulling in both directions, so both refresh callbacks below can fire.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(this);
		listView = pullListView.getRefreshableView();

		cardAdapter = new CardAdapter(this);
		listView.setAdapter(cardAdapter);
	}

	private void loadApplyList(boolean isRefresh) {
		if (isRefresh) {
			// A refresh always restarts at page 1, even after several pages have loaded.
			pageNum = 1;
		}
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.putCurrentPage(pageNum.toString());
		params.postRequest("https://203.0.113.1/app/applycardlist.do", new WdsqCardListCallback(this, isRefresh));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadApplyList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter moves before the request, so the first pull-up after the initial load asks
		// for page 2.
		pageNum += 1;
		loadApplyList(false);
	}
}
