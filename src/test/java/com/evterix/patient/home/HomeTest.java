/*
 * Tests the home screen after log-in and the actions that lead away from it. They cover the user
 * card and banner pager, the tiles and avatar starting their screens, and the banner timer
 * stopping on a tab change. Further tests cover the login refresh and frozen-account redirect on
 * tab changes, the balance after a scan, and the update dialog at launch. Every test logs in as u1
 * against a shared server, and some change its state partway through (frozen flag, offered
 * version), so the order of steps within a test matters.
 */
package com.evterix.patient.home;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dtr.zxing.activity.CaptureActivity;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MYZDActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.QQKActivity;
import com.evterix.patient.ui.activity.SYQQKActivity;
import com.evterix.patient.ui.activity.WDZLActivity;
import com.evterix.patient.ui.activity.WebActivity;
import com.evterix.patient.ui.activity.ZJMZActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HomeScreens {

    @Test
    public void homeShowsUserCardBannersAndOpensTiles() throws Exception {
        MainActivity main = login();
        // The banner pager gets its adapter only once banner data has arrived; the count and
        // caption checks below need it.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.vpBanner)).getAdapter() != null);
        assertEquals("张三", text(main, R.id.tvName));
        assertEquals("赚了12元", text(main, R.id.tvMoney));
        assertEquals("5位", text(main, R.id.tvDoctor));
        assertEquals("3位", text(main, R.id.tvExpert));
        // getCreatedFromResId tells which drawable resource the background image was built from:
        // bg2 for this user.
        assertEquals(R.drawable.bg2, shadowOf(((ImageView) main.findViewById(R.id.ivBg)).getDrawable()).getCreatedFromResId());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vpBanner)).getAdapter().getCount());
        assertEquals("名医主刀，预约全国专家手术", text(main, R.id.tvBanner));

        // currentPage picks the pager child whose left edge equals the scroll offset, which is the
        // banner in view; clicking it opens WebActivity.
        clickView(currentPage((ViewPager) main.findViewById(R.id.vpBanner)));
        WebActivity banner = waitForNext(main, WebActivity.class);
        String url = loadedUrl(banner, R.id.wv);
        assertEquals("https://203.0.113.1/app/newsdetail.do?id=bn1", url);
        // fetch reads the URL over the network, so this checks the page actually served, not just
        // the address.
        assertTrue(fetch(url).contains("提交病历资料，平台为您匹配合适的专家"));

        click(main, R.id.tvZJMZ);
        // Robolectric's getNextStartedActivity removes the intent it returns, so each opened check
        // sees only what the click just before it started.
        opened(main, ZJMZActivity.class);
        click(main, R.id.tvMYZD);
        opened(main, MYZDActivity.class);
        click(main, R.id.tvQQK);
        opened(main, QQKActivity.class);
        click(main, R.id.llScan);
        opened(main, CaptureActivity.class);
        click(main, R.id.ivAvatar);
        opened(main, WDZLActivity.class);

        // the banner's timer stops when the banner leaves the screen with its tab
        Object banners = ReflectionHelpers.getField(main.getFragmentManager().findFragmentByTag("亲家"), "bannerView");
        // Reads the private timer of the home fragment's bannerView by reflection. It is set while
        // the 亲家 tab shows and null once tab 2 is selected.
        assertNotNull(ReflectionHelpers.getField(banners, "timer"));
        tab(main, 2);
        assertNull(ReflectionHelpers.getField(banners, "timer"));
    }

    @Test
    public void leavingHomeRefreshesTheLoginAndAFrozenAccountGoesToLogin() {
        MainActivity main = login();
        // Kept so the wait below can detect the new session id issued after leaving the home tab.
        String session = UserSession.getUser().getSessionid();
        tab(main, 2);
        // A new session id with the same user id u1 shows the login was renewed, not replaced.
        waitFor(() -> !session.equals(UserSession.getUser().getSessionid()));
        assertEquals("u1", UserSession.getUser().getId());

        tab(main, 0);
        // The account is frozen only after returning to tab 0, so the next tab change, to tab 3,
        // is the one that meets it.
        server.setFrozen("13800000001", true);
        tab(main, 3);
        assertEquals("账户已冻结，请联系客服400-800-1234", waitForToast());
        opened(main, LoginActivity.class);
        // Besides starting the login screen, the frozen account leaves the session user without an
        // id.
        assertNull(UserSession.getUser().getId());
    }

    @Test
    public void theCardShowsWhatAScanEarnedWhenTheUserComesBack() {
        MainActivity main = login();
        assertEquals("赚了12元", text(main, R.id.tvMoney));
        // a scanned drug code uses one of my cards, as the home screen's 扫一扫 opens it
        int shown = dialogsShown();
        // The code is passed as the CODE extra, the way the scan result would reach the screen.
        start(SYQQKActivity.class, new Intent().putExtra("CODE", "81000010000000000001"));
        AlertDialog used = waitForAlert(shown);
        assertEquals("使用成功，返现2元已存入钱包", shadowOf(used).getMessage().toString());
        used.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        tab(main, 2);
        // The balance rises from 12 to 14, the 2 named in the alert. The card shows it only after
        // leaving and returning to tab 0.
        waitFor(() -> "赚了14元".equals(UserSession.getUser().getMoneyStr()));
        tab(main, 0);
        assertEquals("赚了14元", text(main, R.id.tvMoney));
    }

    /** Logs in and answers the update dialog of the home screen with the given button. */
    private static MainActivity answerUpdate(int button) {
        // Builds MainActivity from the intent the login flow would start, so each call meets the
        // launch-time update dialog afresh.
        Intent home = nextIntent(sendLogin("13800000001", "123456"), MainActivity.class);
        int shown = dialogsShown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        AlertDialog dialog = waitForAlert(shown);
        assertEquals("应用现在有新的版本可供更新", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        // Dialog button clicks are posted, so idle runs the handler before the caller checks
        // downloads.
        idle();
        return main;
    }

    @Test
    public void aNewerVersionOffersTheDownloadAndAForcedOneDownloadsAnyway() throws Exception {
        MainActivity main = answerUpdate(DialogInterface.BUTTON_POSITIVE);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Accepting enqueues exactly one download, whose URI is the apk URL the server offers.
        assertEquals(1, downloads.getRequestCount());
        String apk = shadowOf(downloads.getRequest(0)).getUri().toString();
        assertEquals("https://203.0.113.10/download/patient-2.1.0.apk", apk);
        assertEquals("stub apk 2.1.0", fetch(apk));

        answerUpdate(DialogInterface.BUTTON_NEGATIVE);
        // Declining a non-forced update adds no request; the count stays at 1.
        assertEquals(1, downloads.getRequestCount());

        server.setVersion("2.1.0", true);
        // With the update forced, even a negative answer downloads, raising the count to 2.
        answerUpdate(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, downloads.getRequestCount());
    }
}
