package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Opens the area picker; the clicked view itself is not used.
 */
class ZjmzFilterClickListener implements View.OnClickListener {
	final ZJMZActivity owner;

	ZjmzFilterClickListener(ZJMZActivity custom) {
		this.owner=custom;
	}

	@Override
	public void onClick(View v) {
		owner.areaPicker.show();
	}
}
