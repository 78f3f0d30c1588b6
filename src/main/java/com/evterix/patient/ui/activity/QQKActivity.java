/*
 * Shows the user's card account: a header filled by one request for card usage totals, and a
 * pull-to-refresh list of cards fetched page by page. initContent binds the open-card button and
 * sets up the list, then sends both requests. Pulling down reloads from page 1. Pulling up
 * advances the inherited pageNum counter and asks for the next page. The isRefresh flag is passed
 * on to the list callback, so the callback knows whether a reload or a next-page load produced the
 * response.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.adapter.CardAdapter;

public class QQKActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(id = R.id.tvNow)
	TextView nowView;
	@ViewInject(id = R.id.tvUsed)
	TextView usedView;
	@ViewInject(id = R.id.tvEarned)
	TextView earnedView;

	@ViewInject(id = R.id.rl)
	View emptyHint;

	@ViewInject(id = R.id.bXZQQK)
	private View cardButton;

	@ViewInject(id = R.id.ptrlv)
	PullToRefreshListView pullListView;
	private ListView listView;

	CardAdapter cardAdapter;

	@Override
	protected void initContent(Bundle bundle) {
		initCardButton();
		initList();
		loadCardInfo();
		loadCardList(true);
	}

	private void initList() {
		// BOTH enables pulling in both directions, so both onPullDownToRefresh and
		// onPullUpToRefresh can fire.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(this);
		// The adapter must go on the inner ListView that the pull-to-refresh wrapper holds, not on
		// the wrapper itself.
		listView = pullListView.getRefreshableView();

		cardAdapter = new CardAdapter(this);
		listView.setAdapter(cardAdapter);
	}

	private void initCardButton() {
		cardButton.setOnClickListener(new QqkOpenClick(this));
	}

	private void loadCardInfo() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.postRequest("https://203.0.113.1/app/cardinfo.do", new CardUseInfoCallback(this));
	}

	private void loadCardList(boolean isRefresh) {
		if (isRefresh) {
			// A refresh always restarts at the first page; after pages 1 to 3 have loaded, a
			// pull-down sends page 1 again.
			pageNum = 1;
		}
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.putCurrentPage(pageNum.toString());
		params.postRequest("https://203.0.113.1/app/mycardlist.do", new CardListCallback(this, isRefresh));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadCardList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter moves before the request, so the first pull-up after the initial load asks
		// for page 2.
		pageNum += 1;
		loadCardList(false);
	}
}
