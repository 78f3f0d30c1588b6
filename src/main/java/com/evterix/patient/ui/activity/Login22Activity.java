/*
 * Signs a user in either with phone number and code, where the code is sent as the password, or
 * with WeChat authorization through ShareSDK. On success both routes do the same: the returned
 * User gets the envelope's session id, becomes the UserSession user, is saved under "USER", and
 * MainActivity opens. ShareSDK's listener turns WeChat results into Messages for handleMessage,
 * which copies the profile into the session user and posts the unionid to the server; a failure
 * code "2" sends the user to BindActivity instead. The wxLoginPending flag blocks a second WeChat
 * attempt until the current one ends, and a Timer drives a 60-second countdown on the code button.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.AppManager;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.PrefsUtil;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.User;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录界面
 */

@ContentView(R.layout.activity_login22)
public class Login22Activity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.btnCode)
    private Button sendCodeButton;
    @ViewInject(R.id.etPhone)
    private EditText phoneEdit;
    @ViewInject(R.id.etCode)
    private EditText codeEdit;

    private Timer timer;
    /**
     * True while the countdown is showing; startCountdown checks it so a running countdown is not
     * restarted.
     */
    private boolean codeCounting = false;
    /**
     * Set when a WeChat attempt starts and cleared on cancel, error, missing profile, a null
     * platform and each wxLogin outcome.
     */
    private boolean wxLoginPending = false;

    //微信登录相关
    private Handler handler;
    /**
     * Created and registered with the app id in init.
     */
    private IWXAPI wxApi;

    @Override
    protected void init() {
        // ShareSDK is initialized here, before getPlatform is called on the WeChat tap.
        ShareSDK.initSDK(this);

        // The handler calls back into this activity's handleMessage, where the UI work for
        // ShareSDK results happens.
        handler = new Handler(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        sendCodeButton.setText("获取验证码");
    }

    @Event({R.id.tvRegister, R.id.btnCode, R.id.btnLogin, R.id.tvForgetPassword, R.id.ivWXLogin, R.id.tvWXLogin})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.tvRegister:
                openActivity(RegisterActivity.class);
                break;
            case R.id.btnCode:
                // The trimmed number must be exactly 11 characters, otherwise the tap is silently
                // ignored; the only step started here is the countdown.
                if ("".equals(phoneEdit.getText().toString().trim())) return;
                if (phoneEdit.getText().toString().trim().length() != 11) return;
                startCountdown();
                break;
            case R.id.btnLogin:
                if (!validateLoginInput()) return;
                login();
                break;
            case R.id.tvForgetPassword:
                openActivity(ZHMMActivity.class);
                break;
            case R.id.ivWXLogin:
                // Taps are ignored while an attempt is pending.
                if (wxLoginPending) return;
                wxLoginPending = true;
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                authWechat(weChat);
                break;
        }

    }

    private void login() {
        // The dialog is cancelled in the success, failure and error callbacks.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", phoneEdit.getText().toString().trim());
            jsonObject.put("password", codeEdit.getText().toString().trim());
            jsonObject.put("version", "1");
            jsonObject.put("operateSysType", "0");
            // userType is read from the current session user, so UserSession must already hold a
            // user before login.
            jsonObject.put("userType", UserSession.getUser().getUsertype());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.1/app/loginAppUpgrade.do", jsonObject, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity ne) {
                loadingDialog.cancel();

                User user = ne.toObj(User.class);
                // The session id comes from the response envelope, not from the user object.
                user.setSessionid(ne.getSessionid());
                UserSession.setUser(user);
                PrefsUtil.saveObject(Login22Activity.this, "USER", user);
                openActivity(MainActivity.class);
                // Finishes the activities AppManager tracks, so pressing back does not return to
                // the login screens.
                AppManager.getInstance().finishActivities();
            }

            @Override
            public void onFailure(NetEntity ne) {
                // Code "10" means a frozen account: the customer service phone of the current
                // session user is shown, followed by the server message as well.
                if ("10".equals(ne.getCode())) {
                    showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
                }
                showToast(ne.getMessage());
                loadingDialog.cancel();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.cancel();
            }
        });
    }

    private boolean validateLoginInput() {
        boolean valid = true;
        // Only null or empty fails here; the values are trimmed when sent, not when checked.
        if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
            showToast("请填写手机号");
            valid = false;
        } else if (codeEdit.getText() == null || codeEdit.getText().toString().equals("")) {
            showToast("请填写密码");
            valid = false;
        }
        return valid;
    }

    /**
     * A null platform clears the pending flag so the user can tap again.
     */
    private void authWechat(Platform weChat) {
        if (weChat == null) {
            wxLoginPending = false;
            return;
        }
        // Each callback only builds a Message (what 0 is cancel, 1 is complete, 2 is error) and
        // leaves the UI work to handleMessage.
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = "授权操作遇到错误，请阅读Logcat输出; \n 如微信登录，需要微信客户端";
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 1;
                PlatformDb platformDb = platform.getDb();
                // obj stays null when there is no user id, and handleMessage reports that as a
                // failed authorization.
                if (platformDb.getUserId() != null) {
                    msg.obj = platformDb;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "授权操作已取消";
                handler.sendMessage(msg);
            }
        });
        weChat.SSOSetting(true);
        // showUser(null) asks ShareSDK to authorize and fetch the profile, and the answer arrives
        // through the listener above.
        weChat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showToast(msg.obj.toString());
                wxLoginPending = false;
                break;
            case 1:
                PlatformDb platformDb = (PlatformDb) msg.obj;
                if (platformDb == null) {
                    showToast("微信授权失败");
                    wxLoginPending = false;
                    break;
                }
                // The unionid entry is what gets sent to the server as openId.
                final String openId = platformDb.get("unionid");
                final String userGender = platformDb.getUserGender();
                final String userIcon = platformDb.getUserIcon();
                final String userName = platformDb.getUserName();
                try {
                    // The profile is copied into the current session user before the server call;
                    // a successful wxLogin then replaces that user.
                    String name = new String(userName.getBytes("UTF-8"));
                    User user = UserSession.getUser();
                    user.setUsername(name);
                    user.setPic(userIcon);
                    user.setSex(userGender);
                    user.setOpenId(openId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                wxLogin(openId);
                break;
            case 2:
                showToast(msg.obj.toString());
                wxLoginPending = false;
                break;
        }
        return false;
    }

    private void wxLogin(final String openId) {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openId", openId);
            jsonObject.put("version", "1");
            jsonObject.put("operateSysType", "0");
            jsonObject.put("userType", UserSession.getUser().getUsertype());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.1/app/wxlogin.do", jsonObject, new HttpCallback<String>() {

            @Override
            public void onSuccess(NetEntity ne) {
                // Handled the same way as a password login: the session id comes from the envelope
                // and the user is stored in memory and under "USER".
                User user = ne.toObj(User.class);
                user.setSessionid(ne.getSessionid());
                UserSession.setUser(user);
                PrefsUtil.saveObject(Login22Activity.this, "USER", user);
                openActivity(MainActivity.class);
                wxLoginPending = false;
                // Unlike login, only this activity is finished.
                finish();
            }

            @Override
            public void onFailure(NetEntity ne) {
                if ("10".equals(ne.getCode())) {
                    showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
                    loadingDialog.cancel();
                }
                showToast(ne.getMessage());
                // Code "2" means no account is bound to this openId, so BindActivity opens with it
                // under "OPENID".
                if ("2".equals(ne.getCode())) {// 跳转到绑定页面
                    Bundle bundle = new Bundle();
                    bundle.putString("OPENID", openId);
                    openActivity(BindActivity.class, bundle);
                    loadingDialog.cancel();
                    wxLoginPending = false;
                }
                loadingDialog.cancel();
                wxLoginPending = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.cancel();
                wxLoginPending = false;
            }
        });
    }

    /**
     * i starts at 60 and is decremented before each post, so the first tick, run at once, shows
     * 59秒; the 60th shows 0秒, and the 61st (i = -1) restores the label, re-enables the button and
     * cancels the task. UI changes are posted to the button because TimerTask runs on the timer's
     * own thread.
     */
    public void startCountdown() {
        if (!codeCounting) {
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                int i = 60;

                public void run() {
                    i--;
                    sendCodeButton.post(new Runnable() {
                        public void run() {
                            if (i >= 0) {
                                sendCodeButton.setText(i + "秒");
                                sendCodeButton.setEnabled(false);
                                codeCounting = true;
                            } else {
                                sendCodeButton.setText("获取验证码");
                                sendCodeButton.setEnabled(true);
                                codeCounting = false;
                            }
                        }
                    });
                    // 倒计时结束后停止任务
                    if (i < 0) {
                        // This stops only the task; the Timer itself is cancelled in onDestroy.
                        cancel();
                    }
                }
            };
            // No initial delay, then one tick every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting to the button of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
