/*
 * Handles the department-list response by parsing its entity into Department objects and saving
 * them in UserSession; start and message events do nothing, so a failure leaves the stored list
 * untouched and shows the user nothing.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Department;

/**
 * 获取科室列表
 */
class DepartmentCallback extends JsonRequestParams.EntityResponseHandler {
	final LoginActivity activity;

	DepartmentCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntity(NetEntity netEntity) {
		UserSession.saveDepartments(netEntity.toList(Department.class));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onMessage(String message) {
	}
}
