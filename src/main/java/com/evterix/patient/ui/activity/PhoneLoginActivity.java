/*
 * Signs a user in with mobile number and password. The mobile field is prefilled from the current
 * session user, and a result from another screen can fill it too. After local validation, login
 * posts the credentials. A successful response is turned into a User, given the envelope's session
 * id, and stored both in UserSession and in preferences under "USER" before MainActivity opens.
 * navigateToLogin is a static helper other screens use to restart the app at LoginActivity.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.AppManager;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.PrefsUtil;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_phonelogin)
public class PhoneLoginActivity extends BaseActivity {

    @ViewInject(R.id.etMobile)
    private EditText mobileEdit;
    @ViewInject(R.id.etPassword)
    private EditText passwordEdit;

    @Override
    protected void initView() {

        fillMobile();
        setBackEnabled(true);
    }

    @Event({R.id.bCommit, R.id.tvZHMM})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.bCommit:
                // The request is sent only when both fields are non-empty. validateInput stops at
                // the first empty field with its own toast.
                if (validateInput()) {
                    login();
                }
                break;
            case R.id.tvZHMM:
                openActivity(ZHMMActivity.class);
                break;
        }
    }

    private boolean validateInput() {

        // Checks raw text, so a field containing only spaces passes. login trims values before
        // sending them.
        if (mobileEdit.getText() == null || mobileEdit.getText().toString().equals("")) {
            showToast("请填写手机号");
            return false;
        }

        if (passwordEdit.getText() == null || passwordEdit.getText().toString().equals("")) {
            showToast("请填写密码");
            return false;
        }

        return true;
    }

    private void fillMobile() {

        mobileEdit.setText(UserSession.getUser().getPhone());
    }

    private void login() {
        loadingDialog.show();

        JSONObject params = new JSONObject();
        try {
            params.put("userName", mobileEdit.getText().toString().trim());
            params.put("password", passwordEdit.getText().toString().trim());
            // Fixed values sent with every login, alongside the user type taken from the current
            // session user.
            params.put("version", "1");
            params.put("operateSysType", "0");
            params.put("userType", UserSession.getUser().getUsertype());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("url", "https://203.0.113.1/app/loginAppUpgrade.do");
        HttpClient.post("https://203.0.113.1/app/loginAppUpgrade.do", params, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                Log.e("url", "https://203.0.113.1/app/loginAppUpgrade.do");
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // Code "10" adds a toast with the support phone from the session user. The
                // server's own message is still shown after it.
                if("10".equals(netEntity.getCode())) {
                    showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
                }
                showToast(netEntity.getMessage());
                loadingDialog.cancel();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                loadingDialog.cancel();
                final User user = netEntity.toObj(User.class);
                // The session id is read from the response envelope, not from the user object, and
                // copied onto the User. Later requests read it back from
                // UserSession.getUser().getSessionid().
                user.setSessionid(netEntity.getSessionid());
                UserSession.setUser(user);
                PrefsUtil.saveObject(PhoneLoginActivity.this, "USER", user);
                openActivity(MainActivity.class);
                // Runs after MainActivity has been started.
                AppManager.getInstance().finishAll();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // The dialog is cancelled before delegating to the base callback's onError
                // handling.
                loadingDialog.cancel();
                Log.e("onError", "onError");
                super.onError(throwable, isOnCallback);
            }
        });
    }

    public static void navigateToLogin(Activity activity) {
        Intent login = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so LoginActivity becomes its only
        // activity. Back cannot return to the screens that were open.
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(login);
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result fills the field from the "MOBILE" extra, whatever the requestCode. An OK
        // result is expected to carry an Intent.
        if (resultCode == RESULT_OK) {
            String phone = data.getStringExtra("MOBILE");
            mobileEdit.setText(phone);
        }
    }
}
