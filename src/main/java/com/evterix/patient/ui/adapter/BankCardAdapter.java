/*
 * Supplies bank card rows. Each row gets a BankCardHolder for the layout from getLayoutId, and
 * bindHolder passes it the BankCard at that position together with the adapter's context.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.BankCard;

/**
 * 银行卡列表Adapter
 */
public class BankCardAdapter extends SimpleListAdapter<BankCardHolder> {

	public BankCardAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_bankcard;
	}

	@Override
	protected BankCardHolder createHolder(View item) {
		return new BankCardHolder(item);
	}

	@Override
	protected void bindHolder(BankCardHolder holder, int position) {
		BankCard data = (BankCard) getItem(position);
		
		holder.bind(data, context);
	}

}
