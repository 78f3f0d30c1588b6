package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Opens the department picker; the clicked view itself is not used.
 */
class ZjmzSecondClickListener implements View.OnClickListener {
	final ZJMZActivity owner;

	ZjmzSecondClickListener(ZJMZActivity custom) {
		this.owner=custom;
	}

	@Override
	public void onClick(View v) {
		owner.departmentPicker.show();
	}
}
