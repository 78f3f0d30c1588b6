/*
 * Handles the server login that follows WeChat authorization, keeping the openId it was built with
 * for the bind step. Success saves the user with the response session id, opens MainActivity and
 * finishes. A message failure, success and code 2 each clear loginBusy so the WeChat button
 * responds again.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

/**
 * 微信登录
 */
class WechatLoginCallback extends JsonRequestParams.EntityResponseHandler {
	final LoginActivity activity;
	private final String openId;

	WechatLoginCallback(LoginActivity activity, String openId) {
		this.activity = activity;
		this.openId = openId;
	}

	@Override
	public void onEntity(NetEntity netEntity) {
		activity.loadingDialog.cancel();
		User user = netEntity.toObj(User.class);
		user.setSessionid(netEntity.getSessionid());
		UserSession.setUser(user);
		activity.openActivity(MainActivity.class);
		activity.loginBusy = false;
		activity.finish();
	}

	@Override
	public void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public void onResultError(NetEntity netEntity) {
		if ("10".equals(netEntity.getCode())) {
			activity.showToast("账户已冻结，请联系客服"
					+ UserSession.getUser().getKfPhone());
			showErrorToast = false;
			activity.loadingDialog.cancel();
		}
		// The server message is shown for every result error, including code 10 after its own
		// toast.
		activity.showToast(netEntity.getMessage());
		// Code 2 opens BindActivity with the openId under OPENID, then closes the dialog and
		// clears both flags.
		if ("2".equals(netEntity.getCode())) {
			// 跳转到绑定页面
			Bundle extra = new Bundle();
			extra.putString("OPENID", openId);
			activity.openActivity(BindActivity.class, extra);

			activity.loadingDialog.cancel();
			showErrorToast = false;
			activity.loginBusy = false;
		}
	}

	@Override
	public void onMessage(String message) {
		activity.loadingDialog.cancel();
		activity.showToast(message);
		activity.loginBusy = false;
	}
}
