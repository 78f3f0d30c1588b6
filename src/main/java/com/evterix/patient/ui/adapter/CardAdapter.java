/*
 * Supplies card rows. Each row gets a CardHolder for the layout from getLayoutId, and bindHolder
 * passes it the Card at that position with the adapter's context so the row can open a detail
 * dialog.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Card;

/**
 * 卡列表Adapter
 */
public class CardAdapter extends SimpleListAdapter<CardHolder> {

	public CardAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_card;
	}

	@Override
	protected CardHolder createHolder(View item) {
		return new CardHolder(item);
	}

	@Override
	protected void bindHolder(CardHolder holder, int position) {
		Card card = (Card) getItem(position);
		holder.bind(card, context);
	}

}
