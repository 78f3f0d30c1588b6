/*
 * Shows the activity's department picker on tap; nothing else happens here.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class ZjmzDepartmentClickListener implements View.OnClickListener {
	final ZJMZActivity owner;

	ZjmzDepartmentClickListener(ZJMZActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.departmentPicker.show();
	}
}
