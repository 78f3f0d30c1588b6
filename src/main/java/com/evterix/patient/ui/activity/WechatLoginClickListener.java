/*
 * Starts WeChat login through LoginActivity.onPlatformLogin, using loginBusy to ignore taps while
 * an attempt is running.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 微信登录
 */
class WechatLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	WechatLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loginBusy) {
			return;
		}
		// Set before the platform call so a second tap is dropped; WechatLoginCallback resets it.
		activity.loginBusy = true;
		Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
		activity.onPlatformLogin(weChat);
	}
}
