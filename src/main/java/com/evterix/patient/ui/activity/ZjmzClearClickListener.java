/*
 * Clear button: empties the search box, then reloads the doctors with loadDoctors(true).
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class ZjmzClearClickListener implements View.OnClickListener {
	final ZJMZActivity owner;

	ZjmzClearClickListener(ZJMZActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.queryEdit.setText(null);
		owner.loadDoctors(true);
	}
}
