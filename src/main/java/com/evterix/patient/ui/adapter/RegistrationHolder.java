/*
 * Copies six text fields of a Registration into one row, each straight from its getter with no
 * formatting: doctor name, registration time, area, hospital, department and creation time.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Registration;

class RegistrationHolder extends ViewHolder {
	
	@ViewInject(id = R.id.tvDoc)
	private TextView doctorText;
	@ViewInject(id = R.id.tvRegTime)
	private TextView regTimeText;
	@ViewInject(id = R.id.tvArea)
	private TextView areaText;
	@ViewInject(id = R.id.tvHospital)
	private TextView hospitalText;
	@ViewInject(id = R.id.tvDepart)
	private TextView departmentText;
	@ViewInject(id = R.id.tvTime)
	private TextView createTimeText;
	
	public RegistrationHolder(View itemView) {
		super(itemView);
	}

	public void bind(Registration registration) {
		doctorText.setText(registration.getDocname());
		regTimeText.setText(registration.getRegtime());
		areaText.setText(registration.getRegarea());
		hospitalText.setText(registration.getReghos());
		departmentText.setText(registration.getRegdep());
		// tvTime gets the creation time, while the registration time goes to tvRegTime.
		createTimeText.setText(registration.getCreatetime());
	}

}
