/*
 * Loads the doctor detail for the doctor screen. The loading dialog shows at start; then either
 * the parsed detail is stored and displayed, or the message is toasted. The dialog closes in both
 * cases.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.DoctorDetail;

class DoctorDetailLoadCallback extends EntityResponseHandler {
	final DoctorActivity host;

	DoctorDetailLoadCallback(DoctorActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {
		// Kept on the activity so the booking listener can pass the same detail on later.
		host.doctorDetail = entity.toObj(DoctorDetail.class);
		host.showDetail(host.doctorDetail);
		host.loadingDialog.cancel();
	}

	@Override
	public void onStart() {
		host.loadingDialog.show();
	}

	@Override
	public void onMessage(String result) {
		host.showToast(result);
		host.loadingDialog.cancel();
	}
}
