package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

/**
 * Neutral button of the success notice; finishes the YYSSActivity that made the request.
 */
class YyssDialogCloseListener implements
		android.content.DialogInterface.OnClickListener {
	final YyssRequestCallback owner;

	YyssDialogCloseListener(YyssRequestCallback custom) {
		this.owner=custom;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.host.finish();
	}
}
