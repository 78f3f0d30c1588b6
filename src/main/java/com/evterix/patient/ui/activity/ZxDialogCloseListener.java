/*
 * Button of the success notice: it finishes the activity of the callback that showed the notice,
 * which closes the form.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class ZxDialogCloseListener implements
		android.content.DialogInterface.OnClickListener {
	final ZxRequestCallback owner;

	ZxDialogCloseListener(ZxRequestCallback owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.host.finish();
	}
}
