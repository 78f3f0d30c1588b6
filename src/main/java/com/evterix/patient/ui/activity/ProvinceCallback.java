/*
 * Handles the province response by parsing its entity into Province objects and saving them in
 * UserSession; start and message events do nothing, so a failed request shows nothing and keeps
 * the earlier list.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Province;

/**
 * 获取省市选项
 */
class ProvinceCallback extends JsonRequestParams.EntityResponseHandler {
	final LoginActivity activity;

	ProvinceCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntity(NetEntity netEntity) {
		UserSession.saveProvinces(netEntity.toList(Province.class));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onMessage(String message) {
	}
}
