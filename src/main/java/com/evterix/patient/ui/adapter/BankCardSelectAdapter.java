/*
 * Lists bank cards in adapter_bankcard_select and ticks the one whose id equals the card passed in
 * at construction.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.BankCard;

/**
 * 选择银行卡列表Adapter：当前选中的卡打勾
 */
public class BankCardSelectAdapter extends BaseListAdapter<BankCard, BankCardSelectHolder> {
	private final BankCard selected;

	public BankCardSelectAdapter(Context context, BankCard selected) {
		super(context);
		this.selected = selected;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_bankcard_select;
	}

	@Override
	protected BankCardSelectHolder createViewHolder(View view) {
		return new BankCardSelectHolder(view);
	}

	@Override
	protected void bindViewHolder(BankCardSelectHolder holder, int position) {
		BankCard card = getItem(position);
		// A null selection ticks no row. Otherwise rows match by id, not by object, so a fresh
		// copy of the selected card still shows the tick.
		holder.bind(card, selected != null && card.getId().equals(selected.getId()));
	}
}
