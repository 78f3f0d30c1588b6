/*
 * Handles the password-reset reply. The loading dialog covers the request, and messages are
 * toasted. Success returns to the caller with RESULT_OK.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;

class ZhmmResultCallback extends EntityResponseHandler {
	final ZHMMActivity host;

	ZhmmResultCallback(ZHMMActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {
		host.loadingDialog.cancel();
		Intent result = new Intent();
		// The phone number that was typed is returned under "MOBILE", so the caller receives the
		// number used for the reset.
		result.putExtra("MOBILE", host.phoneEdit.getText().toString());
		host.setResult(Activity.RESULT_OK, result);
		host.finish();
	}

	@Override
	public void onStart() {
		host.loadingDialog.show();
	}

	@Override
	public void onMessage(String result) {
		host.loadingDialog.cancel();
		host.showToast(result);
	}
}
