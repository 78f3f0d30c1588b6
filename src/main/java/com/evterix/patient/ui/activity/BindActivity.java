/*
 * Binds a phone number to the account given by the OPENID extra. requestCaptcha posts the phone
 * and the session user's type to ask for an SMS code. startCountdown disables the captcha button
 * and starts a Timer that ticks once per second. Each tick hands a BindCountdownTask to the
 * button's UI queue. submitBind posts the phone, code, openId and user type with a
 * BindRequestCallback. The two click listeners and both request callbacks are each constructed
 * with this activity.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class BindActivity extends BaseActivity{
	
	String openId;
	
	@ViewInject(R.id.etMobile)
	EditText phoneInput;
	
	@ViewInject(R.id.etCaptcha)
	EditText captchaInput;
	
	@ViewInject(R.id.bCommit)
	private View commitView;
	
	@ViewInject(R.id.bCaptcha)
	Button captchaButton;
	
	private Timer timer ;
	private CountdownTask countdownTask;
	
	/**
	 * Seconds left in the captcha countdown; only stopCountdown puts it back to 60.
	 */
	Integer countdown = 60;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		readOpenId();
		initListeners();
	}
	
	/**
	 * When OPENID is missing the activity toasts and finishes, but finish() does not end
	 * initContent, so initListeners still runs afterwards.
	 */
	private void readOpenId() {
		openId = (String) getSerializableExtra("OPENID");
		if(openId==null){
			showToast("数据异常");
			finish();
		}
	}
	
	private void initListeners(){
		captchaButton.setOnClickListener(new BindCaptchaClickListener(this));
		commitView.setOnClickListener(new BindCommitClickListener(this));
	}
	
	/**
	 * Checks the phone before the captcha and returns false at the first empty field, with a toast
	 * naming that field; a null Editable and empty text both count as empty, while whitespace-only
	 * text passes.
	 */
	final boolean validateInput(){
		if(phoneInput.getText()==null||phoneInput.getText().toString().equals("")){
			showToast("请填写手机号");
			return false;
		}
		if(captchaInput.getText()==null||captchaInput.getText().toString().equals("")){
			showToast("请填写验证码");
			return false;
		}
		return true;
	}
	
	/**
	 * Does no checks of its own, so empty fields are sent exactly as they are.
	 */
	final void submitBind(){
		JsonRequestParams params = new JsonRequestParams();
		params.put("userName", phoneInput.getText().toString());
		params.put("code", captchaInput.getText().toString());
		params.put("openId",openId);
		params.put("userType",UserSession.getUser().getUsertype());
		params.postRequest("https://203.0.113.10/app/bindPhone.do", new BindRequestCallback(this));
	}
	
	final void requestCaptcha(){
		// Needs only the phone number; the captcha field may still be empty at this point.
		if(phoneInput.getText()==null||phoneInput.getText().toString().equals("")){
			showToast("请填写手机号");
			return;
		}
		JsonRequestParams params = new JsonRequestParams();
		params.put("userType", UserSession.getUser().getUsertype());
		params.put("phone", phoneInput.getText().toString());
		params.postRequest("https://203.0.113.10/app/smsWxcode.do", new BindSmsCallback(this));
	}
	
	final void startCountdown(){
		// Cancelling any running timer first, which also resets countdown to 60, means repeated
		// calls never leave two timers ticking.
		stopCountdown();
		captchaButton.setEnabled(false);
		timer = new Timer();
		countdownTask = new CountdownTask();
		// Delay 0 and period 1000 ms, so the first tick fires immediately and the rest follow one
		// second apart.
		timer.schedule(countdownTask, 0, 1000);
	}
	
	/**
	 * Also works when no countdown is running; in that case it only re-enables and relabels the
	 * button.
	 */
	final void stopCountdown(){
		if(timer!=null){
			timer.cancel();
			countdownTask.cancel();
			timer = null;
			countdownTask = null;
			countdown = 60;
		}
		captchaButton.setEnabled(true);
		captchaButton.setText("发送验证码");
	}
	
	class CountdownTask extends TimerTask{
		/**
		 * Gives BindCountdownTask, which receives this task, a reference to the outer activity.
		 */
		final BindActivity activity = BindActivity.this;


		@Override
		public void run() {
			// run() executes on the Timer's own thread, so the view update is posted to the
			// button's message queue instead of being done here.
			captchaButton.post(new BindCountdownTask(this));
		}
		
	}

}
