/*
 * Reads the doctor's follow status from the raw response body, sets the follow checkbox from it,
 * and then makes the checkbox clickable.
 */
package com.evterix.patient.ui.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;

class DoctorStatusCallback extends EntityResponseHandler {
	final DoctorActivity host;

	DoctorStatusCallback(DoctorActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {

	}

	/**
	 * Parses the raw JSON body here itself instead of relying on onEntity, which is left empty.
	 */
	@Override
	public void onSuccess(int rt, String result) {
		JsonElement json = new JsonParser().parse(result);
		String type = json.getAsJsonObject().get("type").getAsString();
		// Any type other than "0" counts as followed; for example "1" checks the box and "0"
		// clears it.
		if (!"0".equals(type)) {
			host.followCheck.setChecked(true);
		}else {
			host.followCheck.setChecked(false);
		}
		host.followCheck.setClickable(true);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onMessage(String result) {
		host.showToast(result);
	}
}
