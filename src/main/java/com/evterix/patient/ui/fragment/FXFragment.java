/*
 * Shows a paged news list with pull-down to reload and pull-up to load more. Both paths go through
 * loadPage, which posts a request carrying the session parameters and the current page.
 * NewsListCallback receives the reply along with the isReplace flag, and it can reach this
 * fragment's package-private adapter and pull list.
 */
package com.evterix.patient.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.adapter.NewsAdapter;

public class FXFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(id = R.id.ptrlv)
	PullToRefreshListView pullList;

	private ListView listView;

	NewsAdapter adapter;
	/**
	 * Starts at 1, and pull-up increments it before requesting. So after a fresh load, a second
	 * pull-up asks for page 3.
	 */
	private Integer page = 1;

	@Override
	protected void initView() {
		initList();
		loadPage(true);
	}

	private void initList() {
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(this);
		listView = pullList.getRefreshableView();
		adapter = new NewsAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}

	private void loadPage(boolean isReplace) {
		if (isReplace) {
			page = 1;
		}
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.putCurrentPage(page.toString());

		String url = "https://203.0.113.10/app/newslist.do";
		params.postRequest(url, new NewsListCallback(this, isReplace));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		loadPage(false);
	}

}
