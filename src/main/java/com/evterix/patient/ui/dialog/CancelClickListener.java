package com.evterix.patient.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final RecorderDialog owner;

	CancelClickListener(RecorderDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		this.owner.cancelled = true;
		this.owner.dismiss();
	}

}
