/*
 * Handles the reply to the bind request. On success the returned user is stored in the session and
 * the main screen opens in a fresh task. Result code "2" forwards the entered open id, phone and
 * captcha to registration. Plain messages close the loading dialog and are toasted.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

class BindRequestCallback extends EntityResponseHandler {
	final BindActivity host;

	BindRequestCallback(BindActivity host) {
		this.host=host;
	}

	@Override
	public void onEntity(NetEntity entity) {
		User user = entity.toObj(User.class);
		// The session id is taken from the response envelope, not from the parsed user object.
		user.setSessionid(entity.getSessionid());
		UserSession.setUser(user);
		Intent intent = new Intent(host, MainActivity.class);
		// NEW_TASK with CLEAR_TASK removes the bind screen and everything under it, so back cannot
		// return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		host.startActivity(intent);
		host.finish();
	}

	@Override
	public void onStart() {
		host.loadingDialog.show();
	}

	@Override
	public void onResultError(NetEntity entity) {
		host.showToast(entity.getMessage());
		if ("2".equals(entity.getCode())) {
			Bundle bundle = new Bundle();
			bundle.putString(RegisterActivity.EXTRA_OPEN_ID, host.openId);
			bundle.putString(RegisterActivity.EXTRA_PHONE, host.phoneInput.getText().toString());
			bundle.putString(RegisterActivity.EXTRA_CAPTURE, host.captchaInput.getText().toString());
			host.openActivity(RegisterActivity.class, bundle);
			host.loadingDialog.cancel();
			// Clears the inherited showErrorToast flag, since this branch has already shown the
			// message and left for registration.
			showErrorToast=false;
		}
	}

	@Override
	public void onMessage(String result) {
		host.loadingDialog.cancel();
		host.showToast(result);
	}
}
