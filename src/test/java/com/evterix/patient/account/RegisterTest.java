/*
 * Checks registration from the login screen. The register helper fills the form and ends with a
 * logged-in session whose user has the given name. After the session is cleared, the new phone and
 * password log in. The refusal test walks the checks in the order the screen applies them: name,
 * phone, registered phone, password length, password match, agreement, then the code.
 */
package com.evterix.patient.account;

import android.widget.CheckBox;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.RegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {

    @Test
    public void registersWithSmsCodeAndIsLoggedIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvRegister);
        register(waitForNext(login, RegisterActivity.class), "王五", "13900000001", "abc123");
        assertEquals("王五", UserSession.getUser().getUsername());

        UserSession.clear();
        login("13900000001", "abc123");
    }

    @Test
    public void refusesMissingFieldsBadPasswordsAndWrongCode() {
        RegisterActivity register = start(RegisterActivity.class);
        // A Latin name is refused first; the name is then emptied so the code button's own phone
        // check can be reached.
        type(register, R.id.etName, "Tom");
        click(register, R.id.bCommit);
        assertEquals("姓名只能输入中文", waitForToast());
        type(register, R.id.etName, "");
        click(register, R.id.bCaptcha);
        assertEquals("请填写手机号", waitForToast());
        type(register, R.id.etMobile, "13800000001");
        click(register, R.id.bCaptcha);
        assertTrue(waitForToast().contains("已注册"));
        type(register, R.id.etMobile, "13900000002");
        type(register, R.id.etCaptcha, "000000");
        // abc is refused by the length check, while abc123 passes it below.
        type(register, R.id.etPassword, "abc");
        click(register, R.id.bCommit);
        assertEquals("密码过短", waitForToast());
        type(register, R.id.etPassword, "abc123");
        // abc124 differs from abc123 only in its last character, so the two password fields don't
        // match.
        type(register, R.id.etPassword2, "abc124");
        click(register, R.id.bCommit);
        assertEquals("密码不一致", waitForToast());
        type(register, R.id.etPassword2, "abc123");
        click(register, R.id.bCommit);
        assertEquals("请先同意用户协议", waitForToast());
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        // Every other field is valid by now, so only the code 000000, never issued for
        // 13900000002, is left to refuse.
        click(register, R.id.bCommit);
        assertTrue(waitForToast().contains("验证码"));
    }
}
