/*
 * Opens XTYQQKActivity, passing the activity's doctor field under "DOCTOR" rather than the loaded
 * doctorDetail.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

class DoctorOpenXtyListener implements View.OnClickListener {
	final DoctorActivity owner;

	DoctorOpenXtyListener(DoctorActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DOCTOR",owner.doctor);
        owner.openActivity(XTYQQKActivity.class, bundle);
	}
}
