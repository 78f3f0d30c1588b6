package com.evterix.patient.ui.activity;

import android.view.View;

/**
 * Resets the password only when validateInput() passes; otherwise the click does nothing.
 */
class ZhmmSubmitListener implements View.OnClickListener {
	final ZHMMActivity owner;

	ZhmmSubmitListener(ZHMMActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.validateInput()) {
			owner.resetPassword();
		}
	}
}
