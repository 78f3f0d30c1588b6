package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Submits the advisory only when validateInput() returns true.
 */
class ZxClickListener implements View.OnClickListener {
	final ZXActivity owner;

	ZxClickListener(ZXActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.validateInput()) {
			owner.submitAdvisory();
		}
	}
}
