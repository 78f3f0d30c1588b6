package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Empties the query and reloads the first page of stores.
 */
class ZbydClearClickListener implements View.OnClickListener {
	final ZBYDActivity owner;

	ZbydClearClickListener(ZBYDActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.queryEdit.setText(null);
		owner.loadShopList(true);
	}
}
