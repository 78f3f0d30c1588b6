/*
 * Submit button: submits only when the activity's validateInput() passes, otherwise the click does
 * nothing.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class YyhzActionListener implements View.OnClickListener {
	final YYHZActivity owner;

	YyhzActionListener(YYHZActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.validateInput()) {
			owner.submit();
		}
	}
}
