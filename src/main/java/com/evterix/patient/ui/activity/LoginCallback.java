/*
 * Drives the password login response: the loading dialog shows on start, and success stores the
 * parsed User in UserSession, opens MainActivity and finishes the login screen.
 */
package com.evterix.patient.ui.activity;

import android.util.Log;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

/**
 * 登录
 */
class LoginCallback extends JsonRequestParams.EntityResponseHandler {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntity(NetEntity netEntity) {
		activity.loadingDialog.cancel();
		User user = netEntity.toObj(User.class);
		// The session id comes from the response wrapper, not the user body, so it is copied in
		// before the user is saved.
		user.setSessionid(netEntity.getSessionid());
		UserSession.setUser(user);
		activity.openActivity(MainActivity.class);
		activity.finish();
	}

	@Override
	public void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public void onResultError(NetEntity netEntity) {
		// Only code 10 gets the frozen-account toast with the support phone and clears
		// showErrorToast; other codes leave that flag alone.
		if ("10".equals(netEntity.getCode())) {
			activity.showToast("账户已冻结，请联系客服"
					+ UserSession.getUser().getKfPhone());
			showErrorToast = false;
			activity.loadingDialog.cancel();
		}
	}

	@Override
	public void onMessage(String message) {
		activity.loadingDialog.cancel();
		activity.showToast(message);
		Log.e("message___", message);
	}
}
