/*
 * Shows the account balance and a paged list of payment records with pull refresh, plus a commit
 * row whose successful result reloads both. loadPage and loadBalance each post a request carrying
 * the session parameters. PaymentListCallback and BalanceCallback receive this fragment and can
 * reach its package-private views, adapter and balance. Pull-down reloads both, while pull-up
 * fetches only the next page.
 */
package com.evterix.patient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.adapter.PaymentAdapter;

public class SZBFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(id = R.id.llCommit)
	private View commitLayout;

	@ViewInject(id = R.id.tvBalance)
	TextView balanceText;

	@ViewInject(id = R.id.tvNoSZB)
	View noRecordView;

	@ViewInject(id = R.id.ptrlv)
	PullToRefreshListView pullList;

	private ListView listView;
	PaymentAdapter adapter;
	private Integer page = 1;

	double balance = 0.0;

	@Override
	protected void initView() {
		bindListeners();
		initList();
		loadPage(true);
		loadBalance();
	}

	private void bindListeners() {
		commitLayout.setOnClickListener(new WithdrawClickListener(this));
	}

	private void initList() {
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(this);
		listView = pullList.getRefreshableView();
		adapter = new PaymentAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only a change to hidden=true triggers a reload from page 1; the balance is not reloaded
		// here.
		if (hidden) {
			loadPage(true);
		}
	}

	/**
	 * 加载支出记录
	 * 
	 * @param isReplace
	 */
	private void loadPage(boolean isReplace) {
		if (isReplace) {
			page = 1;
		}
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		// The page is sent as a string, so after two pull-ups from a fresh load it is "3".
		params.putCurrentPage(page.toString());

		String url = "https://203.0.113.10/app/mypayments.do";
		params.postRequest(url, new PaymentListCallback(this, isReplace));
	}

	/**
	 * 加载账户余额
	 */
	private void loadBalance() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();

		String url = "https://203.0.113.10/app/mybalance.do";
		params.postRequest(url, new BalanceCallback(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(true);
		loadBalance();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is incremented before the request, so the first pull-up after a reload asks for
		// page 2.
		page++;
		loadPage(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The request code is the commit view's id; a successful result refreshes the list
			// from page 1 and the balance.
			case R.id.llCommit:
				loadPage(true);
				loadBalance();
				break;
			}
		}
	}

}
