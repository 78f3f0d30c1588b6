/*
 * Covers Login22 with phone and password or WeChat, PhoneLogin, and Register22. Each test starts
 * one screen, drives it with click and type, and checks a toast, the next started activity or the
 * session user. The test server's frozen flag, and stopping and restarting the server, produce the
 * refusal and network-error paths. A first WeChat login needs a phone binding; once bound, WeChat
 * login goes straight to the main screen.
 */
package com.evterix.patient.account;

import android.widget.CheckBox;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.BindActivity;
import com.evterix.patient.ui.activity.Login22Activity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.PhoneLoginActivity;
import com.evterix.patient.ui.activity.Register22Activity;
import com.evterix.patient.ui.activity.RegisterActivity;
import com.evterix.patient.ui.activity.YHXYActivity;
import com.evterix.patient.ui.activity.ZHMMActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's log-in screens (Login22, PhoneLogin) and its registration (Register22). */
public class OtherLoginTest extends AppTest {

    @Test
    public void login22LogsInWithPhoneAndPasswordAndLinksToRegisterAndReset() {
        Login22Activity login = start(Login22Activity.class);
        click(login, R.id.tvRegister);
        // The link's intent is read from the shadow at once; getNextStartedActivity removes the
        // intent it returns, so the next link check sees only its own intent.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.tvForgetPassword);
        assertEquals(ZHMMActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        type(login, R.id.etPhone, "13800000001");
        // Despite its id, etCode holds the password here: 123456 logs in, and 654321 gets the
        // wrong-password toast in the refusal test.
        type(login, R.id.etCode, "123456");
        click(login, R.id.btnLogin);
        waitForNext(login, MainActivity.class);
        assertEquals("u1", UserSession.getUser().getId());
        // After a successful login the login screen finishes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void login22WechatGoesToBindingThenLogsIn() {
        Login22Activity login = start(Login22Activity.class);
        click(login, R.id.ivWXLogin);
        BindActivity bind = waitForNext(login, BindActivity.class);
        type(bind, R.id.etMobile, "13800000001");
        click(bind, R.id.bCaptcha);
        waitFor(() -> server.smsCode("13800000001") != null);
        type(bind, R.id.etCaptcha, server.smsCode("13800000001"));
        click(bind, R.id.bCommit);
        waitForNext(bind, MainActivity.class);

        // Clearing the session makes the second WeChat login go to the server again, where the
        // frozen flag now applies.
        UserSession.clear();
        server.setFrozen("13800000001", true);
        Login22Activity again = start(Login22Activity.class);
        click(again, R.id.ivWXLogin);
        // The frozen toast is polled through ShadowToast. The flag is then cleared so a retry on
        // the same screen reaches the main screen.
        waitFor(() -> "账户已冻结".equals(ShadowToast.getTextOfLatestToast()));
        server.setFrozen("13800000001", false);
        click(again, R.id.ivWXLogin);
        waitForNext(again, MainActivity.class);
        assertEquals("u1", UserSession.getUser().getId());
    }

    @Test
    public void login22WechatCanBeTriedAgainAfterANetworkError() {
        Login22Activity login = start(Login22Activity.class);
        server.stop();
        click(login, R.id.ivWXLogin);
        // With the server stopped, the WeChat request fails. The closed loading dialog shows the
        // failure path has ended, and the retry after restart must still open binding.
        waitFor(() -> !login.loadingDialog.isShowing());
        // server is reassigned to the instance ensureStarted returns, so this test's later server
        // calls reach a running one.
        server = StubServer.ensureStarted();
        click(login, R.id.ivWXLogin);
        waitForNext(login, BindActivity.class);
    }

    @Test
    public void login22RefusesEmptyFieldsWrongPasswordAndFrozenAccount() {
        Login22Activity login = start(Login22Activity.class);
        click(login, R.id.btnLogin);
        assertEquals("请填写手机号", waitForToast());
        type(login, R.id.etPhone, "13800000001");
        click(login, R.id.btnLogin);
        assertEquals("请填写密码", waitForToast());
        type(login, R.id.etCode, "654321");
        click(login, R.id.btnLogin);
        assertEquals("手机号或密码错误", waitForToast());
        // 13800000002 with the right password is the frozen account, and the check after the toast
        // shows a frozen login starts no screen.
        type(login, R.id.etPhone, "13800000002");
        type(login, R.id.etCode, "123456");
        click(login, R.id.btnLogin);
        assertEquals("账户已冻结", waitForToast());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void phoneLoginLogsInAndChecksItsFields() {
        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        // Emptying the phone first makes the empty-phone check independent of whatever the field
        // starts with.
        type(login, R.id.etMobile, "");
        click(login, R.id.bCommit);
        assertEquals("请填写手机号", waitForToast());
        type(login, R.id.etMobile, "13800000001");
        click(login, R.id.bCommit);
        assertEquals("请填写密码", waitForToast());
        type(login, R.id.etPassword, "000000");
        click(login, R.id.bCommit);
        assertEquals("手机号或密码错误", waitForToast());
        // The reset link is checked between attempts; the screen stays in place, so the same
        // fields are retried with the right password.
        click(login, R.id.tvZHMM);
        assertEquals(ZHMMActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        type(login, R.id.etPassword, "123456");
        click(login, R.id.bCommit);
        waitForNext(login, MainActivity.class);
        assertEquals("u1", UserSession.getUser().getId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void register22RegistersWithSmsCodeAndIsLoggedIn() {
        Register22Activity register = start(Register22Activity.class);
        type(register, R.id.etPhone, "13900000008");
        click(register, R.id.btnCode);
        waitFor(() -> server.smsCode("13900000008") != null);
        type(register, R.id.etCode, server.smsCode("13900000008"));
        // Opening the agreement page leaves the agreement box checked, which is why the commit
        // below passes without ticking it.
        click(register, R.id.tvXY);
        assertEquals(YHXYActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((CheckBox) register.findViewById(R.id.cb)).isChecked());
        click(register, R.id.bCommit);
        waitForNext(register, MainActivity.class);
        assertEquals("13900000008", UserSession.getUser().getPhone());
    }

    @Test
    public void register22RefusesBadPhoneNoAgreementRegisteredPhoneAndWrongCode() {
        Register22Activity register = start(Register22Activity.class);
        // A seven-digit phone fails the format check on commit.
        type(register, R.id.etPhone, "1390000");
        click(register, R.id.bCommit);
        assertEquals("请输入正确格式的手机号", waitForToast());
        click(register, R.id.btnCode);
        assertEquals("请填写手机号", waitForToast());
        // 13800000001 is already registered on the server, so the code button refuses it.
        type(register, R.id.etPhone, "13800000001");
        click(register, R.id.btnCode);
        assertEquals("该手机号已注册", waitForToast());
        type(register, R.id.etPhone, "13900000009");
        click(register, R.id.bCommit);
        assertEquals("请先同意用户协议", waitForToast());
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        type(register, R.id.etCode, "000000");
        click(register, R.id.bCommit);
        assertEquals("验证码错误或已过期", waitForToast());
    }
}
