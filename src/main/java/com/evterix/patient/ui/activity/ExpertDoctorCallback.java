package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.DoctorDetail;

class ExpertDoctorCallback extends EntityResponseHandler {

	final ExpertActivity activity;
	
	ExpertDoctorCallback(ExpertActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onMessage(String message) {

	}

	/**
	 * The detail is stored on the activity before showDetail renders it. onStart and onMessage do
	 * nothing here.
	 */
	@Override
	public void onEntity(NetEntity netEntity) {
		activity.doctorDetail = netEntity.toObj(DoctorDetail.class);
		activity.showDetail(activity.doctorDetail);
	}

}
