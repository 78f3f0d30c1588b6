/*
 * Fills the doctor list from a reply. It clears the adapter first when asked, then appends the
 * parsed doctors. The empty hint shows only when the list ends up empty, and the pull-to-refresh
 * state ends on success or on a message.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Doctor;

import java.util.List;

class ZjmzDoctorListCallback extends EntityResponseHandler {
	final ZJMZActivity host;
	/**
	 * True replaces the current rows; false appends to them.
	 */
	private final boolean clearFirst;

	ZjmzDoctorListCallback(ZJMZActivity host, boolean clearFirst) {
		this.host=host;
		this.clearFirst = clearFirst;
	}

	@Override
	public void onEntity(NetEntity entity) {
		List<Doctor> items = entity.toList(Doctor.class);
		host.doctorAdapter.addAll(items);
		if (host.doctorAdapter.getCount() > 0) {
			host.hintView.setVisibility(View.GONE);
		} else {
			host.hintView.setVisibility(View.VISIBLE);
		}
		host.pullList.onRefreshComplete();
	}

	@Override
	public void onSuccess(String content) {
		// Clearing waits until a successful reply arrives, so a failed request leaves the old rows
		// in place.
		if (clearFirst) {
			host.doctorAdapter.clear();
		}
		super.onSuccess(content);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onMessage(String result) {
		// Example: a failed first load leaves 0 rows, so the hint shows; a failed refresh keeps
		// the old rows and the hint hidden.
		if (host.doctorAdapter.getCount() > 0) {
			host.hintView.setVisibility(View.GONE);
		} else {
			host.hintView.setVisibility(View.VISIBLE);
		}
		host.pullList.onRefreshComplete();
	}
}
