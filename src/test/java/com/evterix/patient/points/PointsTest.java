/*
 * Walks the points screens against the test server. The points page shows the total and the
 * records and links to the how-to page; the exchange page turns points into wallet money; and a
 * user with no points gets a dialog instead of the exchange page. Totals arrive asynchronously, so
 * the tests wait on displayed text, and the server's frozen flag is toggled around clicks to check
 * the refusals.
 */
package com.evterix.patient.points;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.HQJFActivity;
import com.evterix.patient.ui.activity.JFDHActivity;
import com.evterix.patient.ui.activity.RegisterActivity;
import com.evterix.patient.ui.activity.WDJFActivity;
import com.evterix.patient.ui.activity.WDQBActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's points: my points, how to earn them, exchanging them for wallet money. */
public class PointsTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myPointsShowsTotalAndRecordsAndHowToEarnThem() {
        login();
        WDJFActivity points = start(WDJFActivity.class);
        ListView list = ((PullToRefreshListView) points.findViewById(R.id.my_wallet_jifen_listview)).getRefreshableView();
        // The seeded account has one points record and a total of 1250.
        waitFor(() -> adapter(list).getCount() == 1);
        assertEquals("1250", text(points, R.id.mywallet_tv_jifen));
        TextView right = points.getActionBar().getCustomView().findViewById(R.id.tvRight);
        assertEquals("如何获取", right.getText().toString());
        click(right);
        HQJFActivity how = waitForNext(points, HQJFActivity.class);
        waitFor(() -> text(how, R.id.tvContent).contains("积分"));
    }

    @Test
    public void aNewUserSeesNoPointsAndIsToldHowToGetThem() {
        // Screens started after register() run as the new account, whose total is 0.
        register(start(RegisterActivity.class), "王五", "13900000009", "abc123");

        WDJFActivity points = start(WDJFActivity.class);
        waitFor(() -> "0".equals(text(points, R.id.mywallet_tv_jifen)));
        assertEquals(View.VISIBLE, points.findViewById(R.id.tvNoSZB).getVisibility());
        // The dialog count is taken before the click, so the wait matches only a dialog that
        // appears after it and has a jinfen_known button.
        int shown = dialogsShown();
        click(points, R.id.my_wallet_btn);
        Dialog none = waitForDialog(shown, dialog -> dialog.findViewById(R.id.jinfen_known) != null);
        assertTrue(none.isShowing());
    }

    @Test
    public void exchangingPointsLowersThemAndRaisesTheBalance() {
        login();
        // while the points cannot be had, the exchange button does nothing
        server.setFrozen("13800000001", true);
        // Built through a controller instead of start(), so the test can pause and resume this
        // same activity to make it load the total again after unfreezing.
        ActivityController<WDJFActivity> controller = Robolectric.buildActivity(WDJFActivity.class).setup();
        WDJFActivity points = controller.get();
        click(points, R.id.my_wallet_btn);
        server.setFrozen("13800000001", false);
        controller.pause().resume();
        waitFor(() -> "1250".equals(text(points, R.id.mywallet_tv_jifen)));
        click(points, R.id.my_wallet_btn);
        JFDHActivity exchange = waitForNext(points, JFDHActivity.class);
        // The rate is 100 points per yuan: 1250 points read as 12.5 yuan.
        waitFor(() -> text(exchange, R.id.pointexchange_tv_mypoint).equals("您有1250积分,可兑换12.5元"));
        // "Exchange all" fills in the whole 12.5 before committing.
        click(exchange, R.id.pointexchange_tv_exchangeall);
        click(exchange, R.id.pointexchange_btn_commit);
        assertEquals("兑换成功，12.5元已存入钱包", waitForToast());
        assertTrue(exchange.isFinishing());

        // Resuming reloads the total, which is now 0; with zero points, the same button shows the
        // dialog instead of opening the exchange page.
        controller.pause().resume();
        waitFor(() -> "0".equals(text(points, R.id.mywallet_tv_jifen)));
        click(points, R.id.my_wallet_btn);
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        click(none.findViewById(R.id.jinfen_known));
        assertFalse(none.isShowing());

        WDQBActivity wallet = start(WDQBActivity.class);
        waitFor(() -> "141".equals(text(wallet, R.id.mywallet_tv_money)));
    }

    @Test
    public void exchangeRefusesEmptyZeroAndTooMuch() {
        login();
        JFDHActivity exchange = start(JFDHActivity.class);
        waitFor(() -> !text(exchange, R.id.pointexchange_tv_mypoint).isEmpty());
        // Commit checks in this order: an empty amount, then zero, then more than the points
        // cover; 13 exceeds the 12.5 ceiling that 1250 points allow.
        click(exchange, R.id.pointexchange_btn_commit);
        assertEquals("请输入兑换金额", waitForToast());
        type(exchange, R.id.pointexchagnge_et_money, "0");
        click(exchange, R.id.pointexchange_btn_commit);
        assertEquals("兑换金额不能为0", waitForToast());
        type(exchange, R.id.pointexchagnge_et_money, "13");
        click(exchange, R.id.pointexchange_btn_commit);
        assertEquals("您最多可兑换12.5元", waitForToast());
        // A refused amount only shows a toast and leaves the exchange page open.
        assertFalse(exchange.isFinishing());
    }
}
