/*
 * Checks WeChat login from the login screen. A first attempt lands on the binding screen. There,
 * an SMS code either binds a registered phone and logs in, or carries an unregistered phone on to
 * registration. Once a phone is bound or registered, a later WeChat login after clearing the
 * session goes straight to the main screen.
 */
package com.evterix.patient.account;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.BindActivity;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.RegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WechatLoginTest extends AppTest {

    /**
     * Both tests start from the binding screen that a WeChat login opens while no phone is bound.
     */
    private static BindActivity wechatLoginUnbound() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvWXLogin);
        return waitForNext(login, BindActivity.class);
    }

    @Test
    public void bindsPhoneThenLogsInWithWechat() {
        BindActivity bind = wechatLoginUnbound();
        type(bind, R.id.etMobile, "13800000001");
        click(bind, R.id.bCaptcha);
        waitFor(() -> server.smsCode("13800000001") != null);
        type(bind, R.id.etCaptcha, server.smsCode("13800000001"));
        click(bind, R.id.bCommit);
        waitForNext(bind, MainActivity.class);
        // Binding the phone logs in as that phone's existing user, u1.
        assertEquals("u1", UserSession.getUser().getId());

        UserSession.clear();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvWXLogin);
        waitForNext(login, MainActivity.class);
        assertEquals("u1", UserSession.getUser().getId());
    }

    @Test
    public void unknownPhoneGoesOnToRegisterWithTheSameCode() {
        BindActivity bind = wechatLoginUnbound();
        // Committing with nothing typed shows the empty-phone check runs before any code is looked
        // at.
        click(bind, R.id.bCommit);
        assertEquals("请填写手机号", waitForToast());
        type(bind, R.id.etMobile, "13900000003");
        click(bind, R.id.bCaptcha);
        waitFor(() -> server.smsCode("13900000003") != null);
        type(bind, R.id.etCaptcha, server.smsCode("13900000003"));
        click(bind, R.id.bCommit);
        RegisterActivity register = waitForNext(bind, RegisterActivity.class);
        // The registration screen arrives with the phone already filled in and reuses the
        // binding's code. The form then needs only passwords and the agreement; no name is typed.
        assertEquals("13900000003", ((android.widget.TextView) register.findViewById(R.id.etMobile)).getText().toString());
        type(register, R.id.etPassword, "abc123");
        type(register, R.id.etPassword2, "abc123");
        ((android.widget.CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        click(register, R.id.bCommit);
        waitForNext(register, MainActivity.class);
        assertTrue(UserSession.getUser().getPhone().equals("13900000003"));

        // A direct WeChat login after clearing the session shows that registering from binding
        // also bound the phone.
        UserSession.clear();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvWXLogin);
        waitForNext(login, MainActivity.class);
    }
}
