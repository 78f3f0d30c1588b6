/*
 * Opens a new MedicineInfoDialog for one card each time a row's detail view is tapped. It stores
 * only the context and the card that were given when the row was bound.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.entity.net.Card;
import com.evterix.patient.ui.dialog.MedicineInfoDialog;

class CardDetailClickListener implements View.OnClickListener {
	
	private final Context context;
	
	private final Card card;

	CardDetailClickListener(CardHolder holder, Context context, Card card) {
		this.context = context;
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		new MedicineInfoDialog(context, card).show();
	}

}
