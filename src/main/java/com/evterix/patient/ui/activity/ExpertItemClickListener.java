/*
 * Opens ExpertActivity for the tapped doctor row, passing the adapter item under the DOCTOR key.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 专家列表
 */
class ExpertItemClickListener implements AdapterView.OnItemClickListener {
	final MYZDActivity activity;

	ExpertItemClickListener(MYZDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// One is subtracted to map list position to adapter index, so position 1 reads item 0.
		bundle.putSerializable("DOCTOR", activity.adapter.getItem(position - 1));
		activity.openActivity(ExpertActivity.class, bundle);
	}
}
