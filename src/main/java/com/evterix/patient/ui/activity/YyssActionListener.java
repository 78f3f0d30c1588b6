/*
 * Submit button: submits only when the activity's validateInput() passes, otherwise the click does
 * nothing.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class YyssActionListener implements View.OnClickListener {
	final YYSSActivity owner;

	YyssActionListener(YYSSActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.validateInput()) {
			owner.submit();
		}
	}
}
