/*
 * Response handler for ZBYDActivity's store list.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Store;

import java.util.List;

/**
 * Loads stores into the list; clearFirst decides whether old rows are dropped first.
 */
class ShopListCallback extends EntityResponseHandler {
	final ZBYDActivity host;
	private final boolean clearFirst;

	ShopListCallback(ZBYDActivity host, boolean clearFirst) {
		this.host = host;
		this.clearFirst = clearFirst;
	}

	@Override
	public void onSuccess(String content) {
		// The list is cleared only when a response body arrives, just before it is passed to the
		// base handler; a failed request keeps the old rows.
		if (clearFirst) {
			host.adapter.clear();
		}
		super.onSuccess(content);
	}

	@Override
	public void onEntity(NetEntity entity) {
		List<Store> items = entity.toList(Store.class);
		host.adapter.addAll(items);
		showHint();
	}

	@Override
	public void onMessage(String message) {
		showHint();
	}

	private void showHint() {
		// An empty adapter shows the hint view, whether rows came back or a message did; both
		// paths also end the pull-to-refresh.
		host.hintView.setVisibility(host.adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		host.pullListView.onRefreshComplete();
	}
}
