/*
 * Confirm button of the unfollow dialog. It reaches the doctor activity through the click listener
 * that built the dialog and sends the attention update.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class DoctorUnfollowDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final DoctorFollowClickListener owner;

	DoctorUnfollowDialogListener(DoctorFollowClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.updateAttention();
	}
}
