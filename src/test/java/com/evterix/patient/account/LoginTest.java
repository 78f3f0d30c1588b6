/*
 * Checks phone-and-password login. A success fills UserSession with the user, a session id and the
 * bank, province and department lists. The refusals come in field order: empty phone, empty
 * password, wrong password, and then a frozen account whose toast ends with the customer-service
 * phone.
 */
package com.evterix.patient.account;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginTest extends AppTest {

    @Test
    public void logsInWithPhoneAndPassword() {
        login("13800000001", "123456");
        assertEquals("u1", UserSession.getUser().getId());
        assertFalse(UserSession.getUser().getSessionid().isEmpty());
        // Besides the user, login leaves three lookup lists in UserSession, and each must hold at
        // least one entry.
        assertFalse(UserSession.getBanks().isEmpty());
        assertFalse(UserSession.getProvinces().isEmpty());
        assertFalse(UserSession.getDepartments().isEmpty());
    }

    @Test
    public void refusesEmptyFieldsWrongPasswordAndFrozenAccount() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.bCommit);
        assertEquals("请填写手机号", waitForToast());
        type(login, R.id.etMobile, "13800000001");
        click(login, R.id.bCommit);
        assertEquals("请填写密码", waitForToast());
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.bCommit);
        assertEquals("手机号或密码错误", waitForToast());

        login("13800000001", "123456");
        // The session is cleared so the frozen attempt starts without the previous user.
        UserSession.clear();
        LoginActivity again = start(LoginActivity.class);
        type(again, R.id.etMobile, "13800000002");
        type(again, R.id.etPassword, "123456");
        click(again, R.id.bCommit);
        // The expected toast is built from the kfPhone the session user holds after the frozen
        // attempt. The next assertion checks that this phone is not empty, so the match cannot
        // rest on the fixed prefix alone.
        assertEquals("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone(), waitForToast());
        assertFalse(UserSession.getUser().getKfPhone().isEmpty());
    }
}
