/*
 * Supplies the rows of a medicine card list. Each row gets a MedCardHolder for the layout from
 * getLayoutId, and bindHolder passes it the Card at that position with the adapter's context.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Card;

public class MedCardAdapter extends SimpleListAdapter<MedCardHolder> {

	public MedCardAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_card2;
	}

	@Override
	protected MedCardHolder createHolder(View item) {
		return new MedCardHolder(item);
	}

	@Override
	protected void bindHolder(MedCardHolder holder, int position) {
		Card card = (Card) getItem(position);
		holder.bind(card, context);
	}

}
