/*
 * Keeps the follow checkbox's label in step with its state: "已关注" when checked, "加关注" otherwise.
 */
package com.evterix.patient.ui.activity;

import android.widget.CompoundButton;

class DoctorFollowCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DoctorActivity owner;

	DoctorFollowCheckListener(DoctorActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.setText(isChecked ? "已关注" : "加关注");
	}
}
