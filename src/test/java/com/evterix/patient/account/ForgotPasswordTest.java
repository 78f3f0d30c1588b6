/*
 * Checks the password reset reached from the login screen. An SMS code requested for a registered
 * phone is read back from the test server and typed in, which lets the password change. Afterwards
 * the old password is refused and the new one logs in. A second test checks the refusals for an
 * unregistered phone and for a code that was never issued.
 */
package com.evterix.patient.account;

import android.app.Activity;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.ZHMMActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AppTest {

    @Test
    public void resetsPasswordWithSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvZHMM);
        ZHMMActivity reset = waitForNext(login, ZHMMActivity.class);
        type(reset, R.id.etMobile, "13800000001");
        click(reset, R.id.bCaptcha);
        // The code request is asynchronous, so the test polls the server until it holds a code for
        // this phone before typing it.
        waitFor(() -> server.smsCode("13800000001") != null);
        type(reset, R.id.etCaptcha, server.smsCode("13800000001"));
        type(reset, R.id.etPassword, "newpass1");
        type(reset, R.id.etPassword2, "newpass1");
        click(reset, R.id.bCommit);
        // Success shows as the reset screen finishing with RESULT_OK on its shadow.
        waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        LoginActivity again = start(LoginActivity.class);
        type(again, R.id.etMobile, "13800000001");
        // 123456 is the password this phone logs in with elsewhere, so after the reset it must get
        // the wrong-password toast.
        type(again, R.id.etPassword, "123456");
        click(again, R.id.bCommit);
        assertEquals("手机号或密码错误", waitForToast());
        login("13800000001", "newpass1");
    }

    @Test
    public void refusesUnknownPhoneAndWrongCode() {
        ZHMMActivity reset = start(ZHMMActivity.class);
        type(reset, R.id.etMobile, "13900000009");
        click(reset, R.id.bCaptcha);
        assertTrue(waitForToast().contains("未注册"));
        type(reset, R.id.etMobile, "13800000001");
        // No code was requested for this phone in this test, so 000000 must be refused with a
        // toast about the code.
        type(reset, R.id.etCaptcha, "000000");
        type(reset, R.id.etPassword, "newpass1");
        type(reset, R.id.etPassword2, "newpass1");
        click(reset, R.id.bCommit);
        assertTrue(waitForToast().contains("验证码"));
    }
}
