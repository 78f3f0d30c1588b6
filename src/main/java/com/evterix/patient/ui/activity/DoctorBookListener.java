/*
 * Opens booking for the shown doctor, passing the loaded doctorDetail under "DOCTOR".
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

class DoctorBookListener implements View.OnClickListener {
	final DoctorActivity owner;

	DoctorBookListener(DoctorActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DOCTOR", owner.doctorDetail);
		// A doctor with exactly this name goes to YYGHQQActivity; every other name goes to
		// YYGHActivity.
		if (owner.doctorDetail.getDocName().equals("挂号小助手")) {
			owner.openActivity(YYGHQQActivity.class, bundle);
		} else {
			owner.openActivity(YYGHActivity.class, bundle);
		}
	}
}
