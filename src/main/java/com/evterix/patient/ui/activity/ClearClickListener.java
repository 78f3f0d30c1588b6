package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Empties the query and reloads the first page of stores.
 */
class ClearClickListener implements View.OnClickListener {
	final ZBYDActivity owner;

	ClearClickListener(ZBYDActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.queryEdit.setText(null);
		owner.loadShopList(true);
	}
}
