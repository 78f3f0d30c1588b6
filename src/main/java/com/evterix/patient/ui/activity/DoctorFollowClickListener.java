package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class DoctorFollowClickListener implements View.OnClickListener {
	final DoctorActivity owner;

	DoctorFollowClickListener(DoctorActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		// undo the toggle made by the click; the state changes only once the server confirms
		owner.followCheck.toggle();
		// Checked means currently followed, so unfollowing asks for confirmation first; following
		// is sent at once.
		if(owner.followCheck.isChecked()){
			new AlertDialog.Builder(owner).setTitle("取消关注后，获得亲亲卡的可能性将会下降")
					.setPositiveButton("确定", new DoctorUnfollowDialogListener(this))
					.setNegativeButton("取消", null).show();
		}else owner.updateAttention();
	}
}
