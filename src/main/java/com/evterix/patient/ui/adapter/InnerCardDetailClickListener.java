/*
 * Shows a MedicineInfoDialog for one inner card when its detail view is tapped. It keeps only the
 * context and the card from bind time, and builds a new dialog on every tap.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.entity.net.Card;
import com.evterix.patient.ui.dialog.MedicineInfoDialog;

class InnerCardDetailClickListener implements View.OnClickListener {
	
	private final Context context;
	
	private final Card card;

	InnerCardDetailClickListener(InnerCardHolder holder, Context context, Card card) {
		this.context = context;
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		new MedicineInfoDialog(context, card).show();
		
	}

}
