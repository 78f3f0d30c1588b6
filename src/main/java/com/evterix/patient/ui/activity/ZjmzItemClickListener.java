package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens DoctorActivity for the tapped doctor. The adapter item must be Serializable or the cast
 * fails.
 */
class ZjmzItemClickListener implements AdapterView.OnItemClickListener {
	final ZJMZActivity owner;

	ZjmzItemClickListener(ZJMZActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// the list has a header row, so item positions are shifted by one
		bundle.putSerializable("DOCTOR", (Serializable) owner.doctorAdapter.getItem(position - 1));
		owner.openActivity(DoctorActivity.class, bundle);
	}
}
