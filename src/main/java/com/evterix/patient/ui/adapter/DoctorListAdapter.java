package com.evterix.patient.ui.adapter;

import android.content.Context;

import com.evterix.patient.entity.net.Doctor;

import java.util.List;

/**
 * DoctorAdapter with the list operations the doctor list screens call.
 */
public class DoctorListAdapter extends DoctorAdapter {
	public DoctorListAdapter(Context context) {
		super(context);
	}

	public void addData(List<Doctor> doctors) {
		addAll(doctors);
	}

	public void addItems(List<Doctor> doctors) {
		addAll(doctors);
	}

	public void clearData() {
		clear();
	}

	public void setData(List<Doctor> doctors) {
		synchronized (lock) {
			items.clear();
		}
		addAll(doctors);
	}

	/**
	 * Redraws the rows after a doctor shown in the list changed.
	 */
	public void updateItem(Doctor doctor) {
		notifyDataChanged();
	}
}
