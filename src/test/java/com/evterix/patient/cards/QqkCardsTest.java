/*
 * Exercises the card screens: a card's detail loaded from its id, the nearby-store list with
 * search and clear, and a store's card list where cards are applied for against a stock. It also
 * covers the press-and-hold plus button and two simple pages. Store and card screens receive their
 * subject as a serializable extra built from a JSON fragment holding only the id. Tests wait for
 * list adapters to fill from the test server. Applying lowers the stock the server reports on the
 * next load.
 */
package com.evterix.patient.cards;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.entity.net.Card;
import com.evterix.patient.entity.net.Store;
import com.evterix.patient.ui.activity.HongbaoActivity;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.QQKDetailActivity;
import com.evterix.patient.ui.activity.SYGZActivity;
import com.evterix.patient.ui.activity.XTYQQKYDActivity;
import com.evterix.patient.ui.activity.ZBYDActivity;
import com.evterix.patient.util.JsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQK cards of the other version: a card's detail, nearby stores, applying for a store's cards, the red packet and the scanning rules. */
public class QqkCardsTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each list sits inside a PullToRefreshListView; adapter reads and item clicks go to its inner
     * ListView.
     */
    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.ptrlv)).getRefreshableView();
    }

    private static XTYQQKYDActivity storeCards(String storeId) {
        // The store carries only storeId and is passed under the DOCTOR key. The method returns
        // once the first load has given at least one company row, so callers can read rows at
        // once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XTYQQKYDActivity.class)
                .putExtra("DOCTOR", JsonUtil.fromJson("{\"storeId\":\"" + storeId + "\"}", Store.class));
        XTYQQKYDActivity apply = start(XTYQQKYDActivity.class, intent);
        waitFor(() -> adapter(list(apply)).getCount() > 0);
        return apply;
    }

    /** The first card row of the first company row. */
    private static View firstCardRow(XTYQQKYDActivity apply) {
        ListView companies = list(apply);
        // Rows come from calling getView with no recycled view. The company row holds a nested
        // card list, and that list's first row is returned; taps on it and reads from it use this
        // same view.
        View company = adapter(companies).getView(0, null, companies);
        ListView cards = company.findViewById(R.id.elv);
        return adapter(cards).getView(0, null, cards);
    }

    @Test
    public void cardDetailShowsTheCard() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQKDetailActivity.class)
                .putExtra("Card_Detail", JsonUtil.fromJson("{\"cID\":\"c2\"}", Card.class));
        QQKDetailActivity detail = start(QQKDetailActivity.class, intent);
        waitFor(() -> !text(detail, R.id.detail_yaopin_name).isEmpty());
        assertEquals("维生素C片", text(detail, R.id.detail_yaopin_name));
        assertEquals("华北制药股份有限公司", text(detail, R.id.detail_yaoqi_name));
        assertEquals("积分", text(detail, R.id.detail_name_money));
        assertEquals("50积分", text(detail, R.id.detail_choucheng_money));
        assertEquals("预防坏血病", text(detail, R.id.detail_shiyingzheng));
        assertEquals("片剂", text(detail, R.id.detail_xingzhuang));
        assertEquals("全国", text(detail, R.id.detail_area));
    }

    @Test
    public void nearbyStoresSearchAndOpenAStoresCards() {
        login();
        ZBYDActivity stores = start(ZBYDActivity.class);
        // The unfiltered store list returns exactly two stores.
        waitFor(() -> adapter(list(stores)).getCount() == 2);
        // rows start below the list's header row: row 2 is the last store
        list(stores).performItemClick(null, 2, 2);
        // Adapter index 1 is the store behind list row 2, and the opened screen must carry that
        // store's id.
        Store last = (Store) adapter(list(stores)).getItem(1);
        Store opened = (Store) waitForNext(stores, XTYQQKYDActivity.class).getIntent().getSerializableExtra("DOCTOR");
        assertEquals(last.getStoreId(), opened.getStoreId());

        EditText query = stores.findViewById(R.id.etQuery);
        query.setText("海淀");
        // Typing into the query shows the clear control before any search runs.
        assertEquals(View.VISIBLE, stores.findViewById(R.id.tvClear).getVisibility());
        // The search fires through the keyboard's search action and must narrow the list to the
        // single store s1.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter(list(stores)).getCount() == 1);
        Store store = (Store) adapter(list(stores)).getItem(0);
        assertEquals("s1", store.getStoreId());

        // List row 1 is the first store after the header, here s1, whose card list has one company
        // row.
        list(stores).performItemClick(null, 1, 1);
        XTYQQKYDActivity apply = waitForNext(stores, XTYQQKYDActivity.class);
        waitFor(() -> adapter(list(apply)).getCount() == 1);

        query.setText("不存在的药店");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query matching nothing empties the list and shows the hint view. The clear control
        // then empties the query and reloads both stores.
        waitFor(() -> adapter(list(stores)).getCount() == 0);
        assertEquals(View.VISIBLE, stores.findViewById(R.id.tvHint).getVisibility());
        click(stores, R.id.tvClear);
        waitFor(() -> adapter(list(stores)).getCount() == 2);
        assertEquals("", query.getText().toString());
    }

    @Test
    public void applyingForAStoresCardTakesItFromTheStock() {
        login();
        XTYQQKYDActivity apply = storeCards("s1");
        View row = firstCardRow(apply);
        // s1's first card starts at 100 available. Two plus taps make the count 2, and after the
        // commit the reloaded card reports 100 - 2 = 98, so the server keeps the stock between
        // loads.
        assertEquals("本次可申请：100张", ((TextView) row.findViewById(R.id.tvAva)).getText().toString());
        click(row.findViewById(R.id.ivPlus));
        click(row.findViewById(R.id.ivPlus));
        assertEquals("2", ((TextView) row.findViewById(R.id.tvNum)).getText().toString());
        click(apply, R.id.bCommit);
        assertEquals("申请已提交，请稍后", waitForToast());
        // A successful submission finishes the screen.
        assertTrue(apply.isFinishing());

        XTYQQKYDActivity again = storeCards("s1");
        assertEquals("本次可申请：98张", ((TextView) firstCardRow(again).findViewById(R.id.tvAva)).getText().toString());
    }

    private static void touch(View view, int action) {
        // The event's times and coordinates are all zero; the test measures the press length
        // itself with the wall clock.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void pressingPlusAgainRightAfterLettingGoStepsOnce() throws InterruptedException {
        login();
        View row = firstCardRow(storeCards("s1")), plus = row.findViewById(R.id.ivPlus);
        long start = System.currentTimeMillis();
        touch(plus, MotionEvent.ACTION_DOWN);
        Thread.sleep(30);
        touch(plus, MotionEvent.ACTION_UP);
        // The second press begins right after the first lets go, which is the timing the test name
        // describes.
        touch(plus, MotionEvent.ACTION_DOWN);
        Thread.sleep(500);
        touch(plus, MotionEvent.ACTION_UP);
        long held = System.currentTimeMillis() - start;
        // Waiting 300 ms and then draining the main looper lets any step still scheduled run, so
        // steps taken after release would show in the count.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // one step when a press starts and one every 150 ms while it lasts: the first press's steps end with it
        int steps = Integer.parseInt(((TextView) row.findViewById(R.id.tvNum)).getText().toString());
        // For example, presses lasting 530 ms in all allow at most 530 / 150 + 2 = 3 + 2 = 5
        // steps, and at least one step must have counted.
        assertTrue(steps + " steps in " + held + " ms", steps >= 1 && steps <= held / 150 + 2);
    }

    @Test
    public void applyNeedsACardAndAnActiveAccount() {
        login();
        XTYQQKYDActivity apply = storeCards("s1");
        click(apply, R.id.bCommit);
        // A commit before any card count is raised is refused with a toast.
        assertEquals("请选择亲亲卡", waitForToast());

        click(firstCardRow(apply).findViewById(R.id.ivPlus));
        // Freezing the account after the list has loaded makes the commit take the frozen path,
        // which finishes the screen and starts the login screen.
        server.setFrozen("13800000001", true);
        click(apply, R.id.bCommit);
        waitFor(apply::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeCardsNeedAStoreAndStopLoadingOffline() {
        login();
        // Without the DOCTOR extra, the screen shows an error toast and finishes.
        XTYQQKYDActivity noStore = start(XTYQQKYDActivity.class);
        assertEquals("数据异常", waitForToast());
        assertTrue(noStore.isFinishing());

        XTYQQKYDActivity apply = storeCards("s1");
        // With the server stopped, a pull-to-refresh must still end both the refresh indicator and
        // the loading dialog.
        server.stop();
        PullToRefreshListView pull = apply.findViewById(R.id.ptrlv);
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing() && !apply.loadingDialog.isShowing());
    }

    @Test
    public void redPacketShowsItsAmount() {
        HongbaoActivity packet = start(HongbaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HongbaoActivity.class).putExtra("amount_saoyisao", "8.8"));
        assertEquals("8.8", text(packet, R.id.saoyisao_money));
    }

    @Test
    public void scanningRulesOpenTheRulesPage() {
        SYGZActivity rules = start(SYGZActivity.class);
        WebView page = rules.findViewById(R.id.wv);
        // The rules screen loads its page into a WebView, and the shadow reports the last URL
        // loaded.
        assertEquals("https://203.0.113.10/app/showScanCodeMethod.do", shadowOf(page).getLastLoadedUrl());
    }
}
