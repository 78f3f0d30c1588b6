/*
 * Lists wallet income and withdrawal entries in adapter_paylist. addData appends a page of entries
 * and clearData empties the list, both through the base adapter, and PayListHolder binds each row.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.WalletExchangeInfo;

import java.util.List;

/**
 * 钱包收支明细列表Adapter
 */
public class PayListAdapter extends BaseListAdapter<WalletExchangeInfo, PayListHolder> {

	public PayListAdapter(Context context) {
		super(context);
	}

	public void addData(List<WalletExchangeInfo> list) {
		addAll(list);
	}

	public void clearData() {
		clear();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_paylist;
	}

	@Override
	protected PayListHolder createViewHolder(View view) {
		return new PayListHolder(view);
	}

	@Override
	protected void bindViewHolder(PayListHolder holder, int position) {
		holder.bind(getItem(position));
	}
}
