/*
 * Turns the WeChat authorization outcome reported by ShareSDK into messages for LoginActivity's
 * handler: what 0 for cancel, 1 for completion and 2 for error.
 */
package com.evterix.patient.ui.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 微信登录回调
 */
class WechatAuthListener implements PlatformActionListener {
	final LoginActivity activity;

	WechatAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = "授权操作遇到错误，请阅读Logcat输出; \n 如微信登录，需要微信客户端";
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 1;

		// On completion obj holds the stored unionid only when the platform database has a user
		// id; otherwise the message is sent with a null obj.
		if (platform.getDb().getUserId() != null) {
			msg.obj = platform.getDb().get("unionid");
		}
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = "授权操作已取消";
		activity.handler.sendMessage(msg);
	}
}
