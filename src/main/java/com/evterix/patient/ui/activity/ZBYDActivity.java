/*
 * Lists shops near the user's location in a pull-to-refresh list, filtered by the text in a query
 * field. loadShopList posts the session, user id, coordinates, page number and query, and hands
 * the response to ShopListCallback together with its init flag. Resuming the activity and pulling
 * down both reload from page 1, while pulling up advances pageIndex before loading. The query
 * editor, clear view and item-click listeners each receive this activity.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.Location;
import com.evterix.patient.ui.adapter.ShopListAdapter;

public class ZBYDActivity extends BaseActivity implements OnRefreshListener2<ListView>{

    @ViewInject(id = R.id.ptrlv) PullToRefreshListView pullListView;
    private ListView listView;
    ShopListAdapter adapter;
    @ViewInject(id = R.id.etQuery) EditText queryEdit;
    @ViewInject(id = R.id.tvClear) View clearView;
    @ViewInject(id = R.id.tvHint) TextView hintView;
	/**
	 * Reset to 1 only by loadShopList(true) and incremented only by a pull-up.
	 */
	private Integer pageIndex = 1;

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page every time the activity resumes, so returning to this screen
		// refreshes the list.
		loadShopList(true);
	}
    private void setupViews() {
        queryEdit.setOnEditorActionListener(new QueryEditorActionListener(this));
        queryEdit.addTextChangedListener(new QueryTextWatcher(this));
        clearView.setOnClickListener(new ZbydClearClickListener(this));
        hintView.setText(R.string.no_qqk);

        // BOTH enables both gestures: pulling down reloads, and pulling up fetches the next page.
        pullListView.setMode(Mode.BOTH);
        pullListView.setOnRefreshListener(this);
        // The adapter and the item listener go on the inner ListView that the wrapper refreshes,
        // not on the wrapper itself.
        listView = pullListView.getRefreshableView();
        adapter = new ShopListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ZbydItemClickListener(this));
    }
	/**
	 * When init is true the page restarts at 1, and the same flag goes to the callback with the
	 * response; when it is false the page set by the caller is kept.
	 */
	void loadShopList(boolean init) {
		if(init){
			pageIndex=1;
		}
		JsonRequestParams params = new JsonRequestParams();
		params.put("sessionid", UserSession.getUser().getSessionid());
		params.put("userId",UserSession.getUser().getId());
		// The coordinates are turned into text by string concatenation before being added.
		params.put("longitude",Location.getInstance().getLongitude()+"");
		params.put("latitude",Location.getInstance().getLatitude()+"");
		params.putCurrentPage(pageIndex.toString());
		params.put("query",queryEdit.getText().toString());
		params.postRequest("https://203.0.113.10/app/getLocateTmnShopList.do", new ShopListCallback(ZBYDActivity.this, init));
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		loadShopList(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request so that loadShopList(false) asks for the next page; for
		// example, after page 1 a pull-up requests page 2.
		pageIndex ++;
		loadShopList(false);
	}

}
