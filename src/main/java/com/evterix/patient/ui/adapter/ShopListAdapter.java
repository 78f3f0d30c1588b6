/*
 * Shows nearby pharmacies in a list. Each row is inflated from the shop layout, and ShopListHolder
 * fills it from the Store at that position.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Store;

/**
 * 周边药店列表Adapter
 */
public class ShopListAdapter extends BaseListAdapter<Store, ShopListHolder> {

	public ShopListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_shop;
	}

	@Override
	protected ShopListHolder createViewHolder(View view) {
		return new ShopListHolder(view);
	}

	@Override
	protected void bindViewHolder(ShopListHolder holder, int position) {
		// The row's holder reads name, address and distance from the item at this position.
		holder.bind(getItem(position));
	}
}
