/*
 * Registers a user with a phone number and an SMS code. The code button starts a 60-second
 * countdown and then asks the server to send a code. A short phone number or a failed request
 * stops the countdown at once and re-enables the button. The commit button checks the phone length
 * and the agreement checkbox, then posts the phone, the code, registration type "1" and openId. On
 * success, the returned User, carrying the session id from the response, becomes the current
 * session, and MainActivity starts in a fresh task. Nothing in this class sets openId, so it goes
 * out as an empty string.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register22)
public class Register22Activity extends BaseActivity {

    /**
     * The keys are the fully qualified class name with a suffix appended, which keeps them apart
     * from extras used by other screens; this class reads none of them.
     */
    public static final String EXTRA_OPEN_ID = Register22Activity.class.getName() + "openID";
    public static final String EXTRA_PHONE = Register22Activity.class.getName() + "PHONE";
    public static final String EXTRA_CAPTURE = Register22Activity.class.getName() + "CAPTURE";
    @ViewInject(R.id.bCommit)
    private Button commitButton;
    @ViewInject(R.id.btnCode)
    private Button codeButton;
    @ViewInject(R.id.cb)
    private CheckBox agreeCheckBox;
    @ViewInject(R.id.etPhone)
    private EditText phoneEdit;
    @ViewInject(R.id.etCode)
    private EditText codeEdit;

    /**
     * Only CountdownTask's posted runnable decrements this, on the UI thread, and stopCountdown
     * resets it to 60.
     */
    private Integer countdown = 60;
    private CountdownTask countdownTask;
    private Timer timer;

    private boolean submitting = false;
    private String openId;

    @Override
    protected void initData() {
        setBackEnabled(true);
        commitButton.setEnabled(true);

    }

    @Event({R.id.bCommit, R.id.btnCode, R.id.tvXY})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.bCommit:
                if (validateInput()) {
                    submitRegister();
                    commitButton.setEnabled(false);
                }
                break;

            case R.id.tvXY:
                openActivity(YHXYActivity.class);
                // Opening the agreement ticks the checkbox, so viewing the terms counts as
                // agreeing to them.
                agreeCheckBox.setChecked(true);
                break;

            case R.id.btnCode:
                requestCode();
                break;
        }
    }

    /**
     * 输入验证
     */
    private boolean validateInput() {
        // Only a minimum of 11 trimmed characters is checked, so longer or non-numeric text still
        // passes.
        if (phoneEdit.getText().toString().trim().length() < 11) {
            showToast("请输入正确格式的手机号");
            return false;
        }
        if (!agreeCheckBox.isChecked()) {
            showToast("请先同意用户协议");
            return false;
        }
        return true;
    }

    /**
     * 申请验证码
     */
    private void requestCode() {
        // The countdown starts before validation so the button is disabled immediately; invalid
        // input then stops it within the same call.
        startCountdown();
        if(phoneEdit.getText()==null||phoneEdit.getText().toString().equals("")||phoneEdit.getText().toString().trim().length()<11){
            stopCountdown();
            showToast("请填写手机号");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("userType", UserSession.getUser().getUsertype());
            json.put("phone", phoneEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A successful request does nothing more, and the countdown runs on until it reaches zero.
        HttpClient.post("https://203.0.113.10/app/suggest.do", json, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity entity) {

            }

            @Override
            public void onFailure(NetEntity entity) {
                showToast(entity.getMessage());
                stopCountdown();
            }
        });
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        commitButton.setEnabled(false);
        loadingDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phoneEdit.getText().toString());
            json.put("code", codeEdit.getText().toString());
            json.put("registerType", "1");
            json.put("openId", openId == null ? "" : openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/userreg.do", json, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity entity) {
                loadingDialog.cancel();
                User u = entity.toObj(User.class);
                u.setSessionid(entity.getSessionid());
                UserSession.setUser(u);

                Intent intent = new Intent(Register22Activity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back in
                // MainActivity cannot return to registration.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                commitButton.setEnabled(true);
                finish();
            }

            @Override
            public void onFailure(NetEntity entity) {
                loadingDialog.cancel();
                commitButton.setEnabled(true);
                showToast(entity.getMessage());
            }
        });
    }


    private void startCountdown() {
        // Stopping first means a repeated tap never leaves an older timer ticking alongside the
        // new one.
        stopCountdown();
        codeButton.setEnabled(false);
        timer = new Timer();
        countdownTask = new CountdownTask();
        // The task runs with no delay and then every 1000 ms, so the first tick at once turns 60
        // into 59 and shows "重新发送59s".
        timer.schedule(countdownTask, 0, 1000);
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            countdownTask.cancel();
            timer = null;
            countdownTask = null;
            // The count is reset only when a timer existed, but the button is re-enabled in every
            // case.
            countdown = 60;
        }
        codeButton.setEnabled(true);
        codeButton.setText("发送验证码");
    }


    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the timer's own thread, so the view update and the counter change
            // are posted to the UI thread.
            codeButton.post(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    // Starting from 60, the tick at about 59 seconds brings the count to 0, which
                    // stops the timer and restores the button text.
                    if (countdown < 1) {
                        stopCountdown();
                    } else {
                        codeButton.setText(String.format("重新发送%ss", countdown.toString()));
                    }
                }
            });
        }
    }
}
