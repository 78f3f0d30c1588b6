/*
 * Shows the activity's area picker on tap; nothing else happens here.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class ZjmzAreaClickListener implements View.OnClickListener {
	final ZJMZActivity owner;

	ZjmzAreaClickListener(ZJMZActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.areaPicker.show();
	}
}
