/*
 * Opens YYHZActivity for ExpertActivity's current doctor, passing the doctor's id as the "DOCID"
 * extra; activity.doctor must be non-null when clicked.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ExpertYyhzListener implements OnClickListener {

	final ExpertActivity activity;
	
	ExpertYyhzListener(ExpertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("DOCID", activity.doctor.getDocId());
		activity.openActivity(YYHZActivity.class, bundle);
	}

}
