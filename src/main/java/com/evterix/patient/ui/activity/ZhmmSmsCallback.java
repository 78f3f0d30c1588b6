/*
 * Ties the reset screen's SMS request to its countdown. The countdown starts with the request and
 * stops again, with a toast, when a message comes back.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;

class ZhmmSmsCallback extends EntityResponseHandler {
	final ZHMMActivity host;

	ZhmmSmsCallback(ZHMMActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {

	}

	@Override
	public void onStart() {
		host.startCountdown();
	}

	@Override
	public void onMessage(String result) {
		host.showToast(result);
		host.stopCountdown();
	}
}
