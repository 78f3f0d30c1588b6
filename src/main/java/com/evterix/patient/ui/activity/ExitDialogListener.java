/*
 * Dialog button that finishes the activity held by the owning QQCallback; which button was pressed
 * is ignored.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class ExitDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final QQCallback owner;

	ExitDialogListener(QQCallback owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
