/*
 * Shows Doctor items in the adapter_doctor row layout. Each new row gets a DoctorHolder, and
 * binding hands the item at the position to that holder. The create and bind steps forward to
 * protected methods that subclasses can override.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Doctor;

public class DoctorAdapter extends BaseListAdapter<Doctor, DoctorHolder> {
	public DoctorAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_doctor;
	}

	@Override
	protected DoctorHolder createViewHolder(View layout) {
		return createDoctorHolder(layout);
	}

	protected DoctorHolder createDoctorHolder(View layout) {
		return new DoctorHolder(layout);
	}

	@Override
	protected void bindViewHolder(DoctorHolder holder, int position) {
		bindDoctorHolder(holder, position);
	}

	protected void bindDoctorHolder(DoctorHolder holder, int position) {
		holder.bind(getItem(position));
	}
}
