/*
 * Drives the settings screen reached from the "me" tab: password change and its checks, the about
 * page, the user agreement, feedback and the update check. changePassword opens a new XGMMActivity
 * from settings each time, fills the three fields and submits. It returns that screen so a test
 * can check whether it closed. The refusal test reuses one settings screen for all seven cases,
 * and each case must leave its password screen open.
 */
package com.evterix.patient.home;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.GYWMActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.XGMMActivity;
import com.evterix.patient.ui.activity.XTSZActivity;
import com.evterix.patient.ui.activity.YHXYActivity;
import com.evterix.patient.ui.activity.YJFKActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends HomeScreens {

    /** Logs in and opens the settings from the "me" tab. */
    private static XTSZActivity settings() {
        MainActivity main = login();
        tab(main, 3);
        click(main, R.id.llXTSZ);
        return start(XTSZActivity.class, opened(main, XTSZActivity.class));
    }

    private static XGMMActivity changePassword(XTSZActivity settings, String old, String password, String again) {
        click(settings, R.id.llXGMM);
        // opened consumes the started intent, so repeated calls each start the password screen
        // their own click asked for.
        XGMMActivity xgmm = start(XGMMActivity.class, opened(settings, XGMMActivity.class));
        type(xgmm, R.id.etOldPassword, old);
        type(xgmm, R.id.etPassword, password);
        type(xgmm, R.id.etPassword2, again);
        click(xgmm, R.id.bCommit);
        return xgmm;
    }

    @Test
    public void changedPasswordLogsIn() {
        XGMMActivity xgmm = changePassword(settings(), "123456", "654321", "654321");
        assertEquals("密码修改成功", waitForToast());
        // A successful change closes the screen; logging in afresh with the new password must then
        // give user u1.
        assertTrue(xgmm.isFinishing());

        UserSession.clear();
        login("13800000001", "654321");
        assertEquals("u1", UserSession.getUser().getId());
    }

    @Test
    public void passwordChangeRefusesBadInput() {
        XTSZActivity settings = settings();
        // Each row holds the old password, the new one, its repeat and the expected toast. The
        // rows are empty old, empty new, too short at 5, too long at 16, mismatch, same as old and
        // wrong old. A 6-character password is accepted.
        String[][] cases = {
                {"", "654321", "654321", "请填写旧密码"},
                {"123456", "", "", "请填写新密码"},
                {"123456", "12345", "12345", "密码过短"},
                {"123456", "1234567890123456", "1234567890123456", "密码过长"},
                {"123456", "654321", "654322", "新密码不一致"},
                {"123456", "123456", "123456", "新密码和旧密码不能一致"},
                {"111111", "654321", "654321", "原密码错误"}};
        for (String[] c : cases) {
            XGMMActivity xgmm = changePassword(settings, c[0], c[1], c[2]);
            // The row itself is the assertion message, so a failure names the case.
            assertEquals(Arrays.toString(c), c[3], waitForToast());
            assertFalse(xgmm.isFinishing());
        }
    }

    @Test
    public void aboutShowsVersionAndLogoAndAgreementLoads() throws Exception {
        XTSZActivity settings = settings();
        click(settings, R.id.llGYWM);
        GYWMActivity about = start(GYWMActivity.class, opened(settings, GYWMActivity.class));
        // The version shown is V1.0, which is why the update check below finds 2.1.0 newer.
        assertEquals("V1.0", text(about, R.id.tvVersion));
        ImageView logo = about.findViewById(R.id.iv);
        // The logo is set only after it has loaded, so the test waits for a drawable rather than
        // checking at once.
        waitFor(() -> logo.getDrawable() != null);

        click(settings, R.id.llYHXY);
        YHXYActivity agreement = start(YHXYActivity.class, opened(settings, YHXYActivity.class));
        String url = loadedUrl(agreement, R.id.wv);
        assertEquals("https://203.0.113.10/yjq/pat_android.html", url);
        assertTrue(fetch(url).contains("客服电话：400-800-1234"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        XTSZActivity settings = settings();
        click(settings, R.id.llYJFK);
        YJFKActivity feedback = start(YJFKActivity.class, opened(settings, YJFKActivity.class));
        click(feedback, R.id.bCommit);
        assertEquals("请填写意见", waitForToast());

        type(feedback, R.id.etContent, "希望增加夜间门诊");
        click(feedback, R.id.bCommit);
        waitFor(feedback::isFinishing);
        // The server records each feedback entry as the user id, a colon and a space, then the
        // text.
        assertEquals(Arrays.asList("u1: 希望增加夜间门诊"), server.feedback());
    }

    @Test
    public void checkForUpdatesOffersTheNewerVersionOrSaysUpToDate() {
        XTSZActivity settings = settings();
        int shown = dialogsShown();
        click(settings, R.id.llBBSJ);
        AlertDialog dialog = waitForAlert(shown);
        assertEquals("应用现在有新的版本可供更新", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // Accepting enqueues one download of the 2.1.0 apk.
        assertEquals("https://203.0.113.10/download/patient-2.1.0.apk", shadowOf(downloads.getRequest(0)).getUri().toString());

        server.setVersion("1.0", false);
        click(settings, R.id.llBBSJ);
        // Once the server offers 1.0, unforced, the same check reports the app as up to date
        // instead of showing the dialog.
        assertEquals("您已是最新版本", waitForToast());
    }
}
