package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

/**
 * Neutral button of the success notice; finishes the YYHZActivity that made the request.
 */
class YyssDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final YyssFrozenCallback owner;

	YyssDialogListener(YyssFrozenCallback custom) {
		this.owner=custom;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.host.finish();
	}
}
