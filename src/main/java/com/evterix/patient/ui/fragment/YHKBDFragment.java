/*
 * Lists the user's bank cards. They come first from the cards held in UserSession, and later by
 * request after a card is added. A hint view is shown only when the list is empty, and a long
 * press on an item goes to a delete listener. The add row's successful result triggers loadList,
 * whose callback receives the isReplace flag.
 */
package com.evterix.patient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.adapter.BankCardAdapter;

/**
 * 绑定银行卡页面
 *
 */
public class YHKBDFragment extends BaseFragment{
	@ViewInject(id = R.id.lv)
	private ListView listView;//listView 用来显示银行卡
	@ViewInject(id = R.id.tvHint)
	TextView hintText;
	BankCardAdapter adapter;
	@ViewInject(id = R.id.llAdd)
	private View addLayout;
	@Override
	protected void initView() {
		bindListeners();
		initList();
	}
	private void initList() {
		adapter = new BankCardAdapter(getActivity());
		listView.setAdapter(adapter);
		// The cards are added right after the adapter is attached, and the count then sets the
		// hint's visibility: zero cards shows it.
		adapter.addAll(UserSession.getBankCards());
		if (adapter.getCount() > 0) {
			hintText.setVisibility(View.GONE);
		} else {
			hintText.setVisibility(View.VISIBLE);
		}
		listView.setOnItemLongClickListener(new YHKBDFragmentDeleteListener(this));
	}

	private void bindListeners() {
		addLayout.setOnClickListener(new AddBankCardClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is the add row's id; only a successful result reloads the list.
		if (requestCode == R.id.llAdd && resultCode == Activity.RESULT_OK) {
			loadList(true);
		}
	}

	void loadList(boolean isReplace) {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();

		String url = "https://203.0.113.10/app/mybanklist.do";
		params.postRequest(url, new BankCardLoadCallback(this, isReplace));
	}
}
