/*
 * Runs the password reset screen: it requests an SMS code for the entered phone, checks the form,
 * and posts phone, code, new password and the session user's type to the reset endpoint.
 * initContent binds the captcha and commit buttons to listener objects that receive this activity.
 * A Timer drives a resend countdown whose task posts work to the captcha button, with countdown as
 * the shared counter.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class ZHMMActivity extends BaseActivity {
	@ViewInject(id = R.id.etMobile)
	EditText phoneEdit;

	@ViewInject(id = R.id.etCaptcha)
	private EditText captchaEdit;
	@ViewInject(id = R.id.etPassword)
	private EditText passwordEdit;
	@ViewInject(id = R.id.etPassword2)
	private EditText passwordConfirmEdit;
	@ViewInject(id = R.id.bCommit)
	private Button commitButton;
	@ViewInject(id = R.id.bCaptcha)
	Button captchaButton;

	private Timer timer;
	private CountdownTask countdownTask;
	/**
	 * Seconds left in the countdown; starts at 60 and stopCountdown restores 60 only after
	 * cancelling a running timer.
	 */
	Integer countdown = 60;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		bindClicks();
	}

	private void bindClicks() {
		captchaButton.setOnClickListener(new ZhmmCaptchaClickListener(this));
		commitButton.setOnClickListener(new ZhmmSubmitListener(this));
	}

	/**
	 * 校验数据
	 */
	final boolean validateInput() {
		if (phoneEdit.getText() == null
				|| phoneEdit.getText().toString().equals("")) {
			showToast("请填写手机号");
			return false;
		}
		if (captchaEdit.getText() == null
				|| captchaEdit.getText().toString().equals("")) {
			showToast("请填写验证码");
			return false;
		}
		if (passwordEdit.getText() == null
				|| passwordEdit.getText().toString().equals("")) {
			showToast("请填写密码");
			return false;
		}
		// Length is checked after the empty test, so the password must be 6 to 15 characters
		// inclusive: 5 gives too short, 16 too long.
		if (passwordEdit.getText().toString().length() < 6) {
			showToast("密码过短");
			return false;
		}
		if (passwordEdit.getText().toString().length() > 15) {
			showToast("密码过长");
			return false;
		}
		// A null confirmation or any exact-string mismatch fails; nothing is trimmed.
		if (passwordConfirmEdit.getText() == null
				|| !passwordEdit.getText().toString()
						.equals(passwordConfirmEdit.getText().toString())) {
			showToast("密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * 获取验证码
	 */
	final void sendCaptcha() {
		if (phoneEdit.getText() == null
				|| phoneEdit.getText().toString().equals("")) {
			showToast("请填写手机号");
			return;
		}
		JsonRequestParams jsonParams = new JsonRequestParams();
		// UserSession must already hold a user, since its user type is read for the request.
		jsonParams.put("userType", UserSession.getUser().getUsertype());
		jsonParams.put("phone", phoneEdit.getText().toString());
		jsonParams.postRequest("https://203.0.113.10/app/smscode.do",
				new ZhmmSmsCallback(this));
	}

	/**
	 * 重设密码
	 */
	final void resetPassword() {
		// Reads every field without checks; validation happens only in validateInput.
		JsonRequestParams jsonParams = new JsonRequestParams();
		jsonParams.put("phone", phoneEdit.getText().toString());
		jsonParams.put("code", captchaEdit.getText().toString());
		jsonParams.put("password", passwordEdit.getText().toString());
		jsonParams.put("userType", UserSession.getUser().getUsertype());
		jsonParams.postRequest("https://203.0.113.10/app/forget.do",
				new ZhmmResultCallback(this));
	}

	/**
	 * 开启倒计时
	 */
	final void startCountdown() {
		// Stopping first cancels any earlier timer, so repeated starts do not leave two timers
		// ticking.
		stopCountdown();
		captchaButton.setEnabled(false);
		timer = new Timer();
		countdownTask = new CountdownTask();
		// The first tick fires at once, then every 1000 ms on the Timer's own background thread.
		timer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * 取消倒计时
	 */
	final void stopCountdown() {
		// With no running timer only the button is reset, and countdown keeps its current value.
		if (timer != null) {
			timer.cancel();
			countdownTask.cancel();
			timer = null;
			countdownTask = null;
			countdown = 60;
		}
		captchaButton.setEnabled(true);
		captchaButton.setText("发送验证码");
	}

	class CountdownTask extends TimerTask {
		final ZHMMActivity activity = ZHMMActivity.this;

		private CountdownTask() {
		}

		@Override
		public void run() {
			// TimerTask runs off the main thread, so the UI work is posted to the button's message
			// queue.
			captchaButton.post(new ZhmmCountdownTask(this));
		}
	}

}
