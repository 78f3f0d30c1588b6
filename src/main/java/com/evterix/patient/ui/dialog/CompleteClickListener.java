/*
 * Marks the owning recorder dialog as completed before dismissing it, so dismissal handling sees
 * the flag set.
 */
package com.evterix.patient.ui.dialog;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {

	final RecorderDialog owner;

	CompleteClickListener(RecorderDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.completed = true;
		this.owner.dismiss();
	}

}
