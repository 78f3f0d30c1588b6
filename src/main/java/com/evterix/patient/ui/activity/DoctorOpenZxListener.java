/*
 * Opens the advisory screen for the current doctor under the key "DOC", not the "DOCTOR" key used
 * elsewhere.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

class DoctorOpenZxListener implements View.OnClickListener {
	final DoctorActivity owner;

	DoctorOpenZxListener(DoctorActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DOC",owner.doctor);
		owner.openActivity(ZXActivity.class, bundle);
	}
}
