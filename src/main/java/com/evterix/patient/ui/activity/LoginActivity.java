/*
 * Login screen. initContent attaches helper click classes to the views and starts three base-data
 * requests on every open. A password login runs validateInput and then doLogin, which posts to the
 * login endpoint with LoginCallback. A WeChat login goes through onPlatformLogin, whose
 * WechatAuthListener reports back through the handler, and handleMessage then posts the openId to
 * the WeChat login endpoint. loginBusy is cleared here when WeChat authorisation is cancelled or
 * fails.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 登录：手机号密码登录、微信登录；同时加载银行、科室、省市数据
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(R.id.etMobile)
	EditText mobileEdit;
	@ViewInject(R.id.etPassword)
	EditText passwordEdit;
	@ViewInject(R.id.bCommit)
	Button commitButton;
	@ViewInject(R.id.tvZHMM)
	TextView forgotText;
	@ViewInject(R.id.tvRegister)
	TextView registerText;
	@ViewInject(R.id.tvWXLogin)
	TextView wechatText;

	/**
	 * Messages sent to this handler from the authorisation listener run in handleMessage on the
	 * thread that created the activity.
	 */
	final Handler handler = new Handler(this);
	boolean loginBusy;

	/**
	 * 退出当前账户并回到登录页（如账户被冻结）
	 */
	public static void start(Context context) {
		// The session is cleared first, so the new screen sees a user that has only the service
		// phone.
		UserSession.clear();
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK lets a context that is not an Activity start this screen. CLEAR_TASK removes
		// the existing activities, so Back does not return to the logged-in pages.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// ShareSDK is set up before the WeChat button can be tapped.
		ShareSDK.initSDK(this);
		commitButton.setOnClickListener(new LoginClickListener(this));
		forgotText.setOnClickListener(new ForgotPasswordClickListener(this));
		registerText.setOnClickListener(new RegisterClickListener(this));
		wechatText.setOnClickListener(new WechatLoginClickListener(this));

		// Three requests fill the bank, department and province data, independent of whether the
		// login succeeds.
		new JsonRequestParams().postRequest("https://203.0.113.10/app/banklist.do", new BankCallback(this));
		new JsonRequestParams().postRequest("https://203.0.113.10/app/departmentlist.do", new DepartmentCallback(this));
		new JsonRequestParams().postRequest("https://203.0.113.10/app/provincelist.do", new ProvinceCallback(this));
	}

	boolean validateInput() {
		// Only the mobile number is trimmed. A password made only of spaces passes the check.
		if (mobileEdit.getText().toString().trim().equals("")) {
			showToast("请填写手机号");
			return false;
		}
		if (passwordEdit.getText().toString().equals("")) {
			showToast("请填写密码");
			return false;
		}
		return true;
	}

	void doLogin() {
		JsonRequestParams params = new JsonRequestParams();
		params.put("userName", mobileEdit.getText().toString().trim());
		params.put("password", passwordEdit.getText().toString());
		params.put("version", "1");
		params.put("operateSysType", "0");
		// After a logout this comes from the blank user kept by UserSession.clear.
		params.put("userType", UserSession.getUser().getUsertype());
		params.postRequest("https://203.0.113.1/app/loginAppUpgrade.do", new LoginCallback(this));
	}

	void onPlatformLogin(Platform platform) {
		platform.setPlatformActionListener(new WechatAuthListener(this));
		platform.SSOSetting(true);
		// Requesting the user's info starts authorisation. The result reaches WechatAuthListener.
		platform.showUser(null);
	}

	/**
	 * 微信授权结果：0 取消，1 成功（obj 为 unionid），2 出错
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			// The string in msg.obj is sent as openId and is also handed to WechatLoginCallback.
			String openId = (String) msg.obj;
			JsonRequestParams params = new JsonRequestParams();
			params.put("openId", openId);
			params.put("version", "1");
			params.put("operateSysType", "0");
			params.put("userType", UserSession.getUser().getUsertype());
			params.postRequest("https://203.0.113.1/app/wxlogin.do", new WechatLoginCallback(this, openId));
		} else {
			// For what 0 and 2, msg.obj is shown as text, so the listener must put a message
			// object there.
			showToast(msg.obj.toString());
			loginBusy = false;
		}
		// Every message is reported as handled.
		return true;
	}
}
