/*
 * Registration form that collects name, sex, phone, an SMS captcha and a password typed twice,
 * checks them locally, then posts them to the registration endpoint. An openId extra that comes
 * with a preset phone and captcha fills in those fields and locks them, and hides the captcha
 * button. validateInput, sendCaptcha, submitRegister and the countdown methods are
 * package-private, so the listener and callback classes bound in bindClicks can reach them. A
 * Timer ticks once a second and posts each tick to the captcha button, so countdown work runs on
 * the UI thread.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

	/**
	 * Each key is the class name plus a suffix, which makes a clash with another screen's extra
	 * keys unlikely.
	 */
	public static final String EXTRA_OPEN_ID = RegisterActivity.class.getName() + "openID";
	public static final String EXTRA_PHONE = RegisterActivity.class.getName() + "PHONE";
	public static final String EXTRA_CAPTURE = RegisterActivity.class.getName() + "CAPTURE";

	@ViewInject(id = R.id.etName)
	private EditText nameEdit;
	@ViewInject(id = R.id.rbMale)
	private RadioButton maleRadio;
	@ViewInject(id = R.id.etMobile)
	private EditText phoneEdit;
	@ViewInject(id = R.id.etCaptcha)
	private EditText captchaEdit;
	@ViewInject(id = R.id.etPassword)
	private EditText passwordEdit;
	@ViewInject(id = R.id.etPassword2)
	private EditText password2Edit;
	@ViewInject(id = R.id.bCommit)
	private Button commitButton;
	@ViewInject(id = R.id.bCaptcha)
	Button captchaButton;
	@ViewInject(id = R.id.tvXY)
	private View agreementView;
	@ViewInject(id = R.id.cb)
	CheckBox agreeCheckBox;

	private Timer countdownTimer;
	private CaptchaTimerTask countdownTask;

	private String openId;
	private String presetPhone;
	private String presetCaptcha;

	/**
	 * Seconds left on the resend countdown; stopCountdown puts it back to 60 whenever it cancels a
	 * running timer.
	 */
	Integer countdownSeconds = 60;

	@Override
	protected void initContent(Bundle bundle) {
		readExtras();
		bindClicks();
	}

	private void readExtras() {
		openId = (String) getSerializableExtra(EXTRA_OPEN_ID);
		presetPhone = (String) getSerializableExtra(EXTRA_PHONE);
		presetCaptcha = (String) getSerializableExtra(EXTRA_CAPTURE);
		// A preset phone is used only together with an openId; setFocusable(false) keeps the user
		// from editing the supplied number.
		if (openId != null && presetPhone != null) {
			phoneEdit.setFocusable(false);
			phoneEdit.setText(presetPhone);
		}
		// With a preset captcha the send button is hidden, because a new code cannot be requested
		// and the field is locked.
		if (openId != null && presetCaptcha != null) {
			captchaEdit.setFocusable(false);
			captchaEdit.setText(presetCaptcha);
			captchaButton.setVisibility(View.GONE);
		}
	}

	private void bindClicks() {
		captchaButton.setOnClickListener(new RegisterCaptchaClick(this));
		commitButton.setOnClickListener(new RegisterSubmitClick(this));
		agreementView.setOnClickListener(new AgreementClick(this));
	}

	final boolean validateInput() {
		// Checks run in order and stop at the first failure, so only one toast shows; pass stays
		// false unless every check gets through.
		boolean pass = false;

		// The name is optional: an empty name skips this check, but a non-empty name must be all
		// Chinese after trimming.
		if (!TextUtils.isEmpty(nameEdit.getText()) && !StringUtils.isChinese(nameEdit.getText().toString().trim())) {
			showToast("姓名只能输入中文");

		} else if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
			showToast("请填写手机号");

		} else if (captchaEdit.getText() == null || captchaEdit.getText().toString().equals("")) {
			showToast("请填写验证码");

		} else if (passwordEdit.getText() == null || passwordEdit.getText().toString().equals("")) {
			showToast("请填写密码");

		} else if (passwordEdit.getText().toString().length() < 6) {
			showToast("密码过短");

		} else if (passwordEdit.getText().toString().length() > 15) {
			showToast("密码过长");

		} else if (password2Edit.getText() == null || !passwordEdit.getText().toString().equals(password2Edit.getText().toString())) {
			showToast("密码不一致");

		} else if (!agreeCheckBox.isChecked()) {
			showToast("请先同意用户协议");
		} else {
			pass = true;
		}

		return pass;
	}

	final void sendCaptcha() {
		if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
			showToast("请填写手机号");

		} else {
			// 发送验证码
			JsonRequestParams params = new JsonRequestParams();
			// The user type comes from the current session user, so UserSession.getUser() must be
			// non-null when a captcha is sent.
			params.put("userType", UserSession.getUser().getUsertype());
			params.put("phone", phoneEdit.getText().toString());
			params.postRequest("https://203.0.113.1/app/suggest.do", new RegisterCodeCallback(this));
		}
	}

	final void submitRegister() {
		JsonRequestParams params = new JsonRequestParams();
		params.put("name", nameEdit.getText().toString());
		// Sends "0" when the male radio is checked and "1" in every other case.
		params.put("sex", maleRadio.isChecked() ? "0" : "1");
		params.put("phone", phoneEdit.getText().toString());
		params.put("code", captchaEdit.getText().toString());
		params.put("password", passwordEdit.getText().toString());
		// A missing openId is sent as an empty string, so the key is always present in the
		// request.
		params.put("openId", openId == null ? "" : openId);
		params.postRequest("https://203.0.113.1/app/userreg.do", new RegisterLoginCallback(this));
	}

	/**
	 * Runs on the Timer's background thread and holds the enclosing activity.
	 */
	class CaptchaTimerTask extends TimerTask {
		final RegisterActivity activity = RegisterActivity.this;

		private CaptchaTimerTask() {
		}

		@Override
		public void run() {
			// Views may only be touched on the UI thread, so each tick is posted to the button
			// instead of updating it here.
			captchaButton.post(new ResendCountdownTask(this));
		}
	}

	final void startCountdown() {
		// Stopping first means repeated sends never leave two timers ticking.
		stopCountdown();
		captchaButton.setEnabled(false);
		countdownTimer = new Timer();
		countdownTask = new CaptchaTimerTask();
		// A delay of 0 gives the first tick at once, then one tick every 1000 ms.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	final void stopCountdown() {
		if (countdownTimer != null) {
			// A cancelled Timer cannot be scheduled again, so both objects are dropped and
			// startCountdown builds fresh ones.
			countdownTimer.cancel();
			countdownTask.cancel();
			countdownTimer = null;
			countdownTask = null;
			countdownSeconds = 60;
		}
		// This runs even when no timer was active, which always leaves the button enabled with its
		// default label.
		captchaButton.setEnabled(true);
		captchaButton.setText("发送验证码");
	}
}
