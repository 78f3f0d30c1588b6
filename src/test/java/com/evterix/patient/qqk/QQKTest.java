/*
 * Exercises the medicine card screens against the test server: the card list with its totals,
 * searching and applying for cards, asking a doctor for cards, the list of applications and
 * scanning drug codes. Static helpers reach into pull-to-refresh lists and freshly built rows.
 * scan() types a code into the capture screen and opens the screen that uses it. beforeScan is
 * state shared by scan() and waitForDialog(): scan records the dialog count just before starting
 * that screen, so waitForDialog belongs after scan and matches only the answer that follows.
 * Frozen-account cases toggle the server flag between calls.
 */
package com.evterix.patient.qqk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.QQKActivity;
import com.evterix.patient.ui.activity.SYQQKActivity;
import com.evterix.patient.ui.activity.WDSQActivity;
import com.evterix.patient.ui.activity.XTYQQKActivity;
import com.evterix.patient.ui.activity.XZQQKActivity;
import com.evterix.patient.util.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQK medicine cards: my cards, search and apply, ask a doctor, my applications, scan a drug code. */
public class QQKTest extends AppTest {

    /** The list view inside a pull-to-refresh list. */
    static ListView list(Activity activity, int id) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * Builds a fresh row with no convert view, so it reflects the adapter's current data; it is
     * not the view on screen.
     */
    static View row(ListView list, int position) {
        return adapter(list).getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** My cards, as the home tile (QqkClickListener) opens them, once the list and totals have come. */
    private QQKActivity openMyCards() {
        login();
        QQKActivity qqk = start(QQKActivity.class);
        // Waits until the list has rows and the tvNow total, looked up through the whole decor
        // view, shows 2 for the seeded account.
        waitFor(() -> adapter(list(qqk, R.id.ptrlv)).getCount() > 0 && text(qqk.getWindow().getDecorView(), R.id.tvNow).equals("2"));
        return qqk;
    }

    /** Types the code into the scanner stand-in and confirms; returns its result. */
    static Intent scanned(CaptureActivity capture, String code) {
        // The capture screen's content must hold a single ViewGroup whose child 0 is the code
        // field and child 1 the confirm button; the code comes back under RESULT in the result
        // intent.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        assertTrue(capture.isFinishing());
        return shadowOf(capture).getResultIntent();
    }

    /** Scans a drug code and opens the screen that uses it, as the home screen's 扫一扫 (QJFragment.onActivityResult) does. */
    private static SYQQKActivity scan(String code) {
        Intent result = scanned(start(CaptureActivity.class), code);
        // The count is taken after the capture screen has closed and before the scan screen
        // starts, so any dialog the scan screen shows falls after it.
        beforeScan = dialogsShown();
        return start(SYQQKActivity.class, new Intent().putExtra("CODE", result.getStringExtra("RESULT")));
    }

    /** How many dialogs had shown when the last scan's screen opened: its answer comes after them. */
    private static int beforeScan;

    /** Waits for the answer of the last scan. */
    private static AlertDialog waitForDialog() {
        // beforeScan is static, so it keeps the last scan's count between tests until scan()
        // overwrites it, and it is 0 before any scan.
        return waitForAlert(beforeScan);
    }

    @Test
    public void homeTilesOpenMyCardsAndTheScanner() {
        MainActivity main = login();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0); // Robolectric's TabHost selects no first tab
        // Waits until the selected tab's layout contains the tile before clicking it.
        waitFor(() -> main.findViewById(R.id.tvQQK) != null);
        click(main, R.id.tvQQK);
        waitForNext(main, QQKActivity.class);

        click(main, R.id.llScan);
        // The scan tile starts the capture screen for a result; the test feeds that request to a
        // separately started capture screen and hands its result back with receiveResult, as the
        // system would.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, scanned(start(CaptureActivity.class, request), "81000010000000000001"));
        SYQQKActivity sy = waitForNext(main, SYQQKActivity.class);
        assertEquals("81000010000000000001", sy.getIntent().getStringExtra("CODE"));
    }

    @Test
    public void showsMyCardsWithTotalsAndMedicineInfo() {
        QQKActivity qqk = openMyCards();
        // Totals for the seeded account are 0 used, 12 earned and 2 available now.
        assertEquals("0", text(qqk.getWindow().getDecorView(), R.id.tvUsed));
        assertEquals("12", text(qqk.getWindow().getDecorView(), R.id.tvEarned));
        assertEquals(View.GONE, qqk.findViewById(R.id.rl).getVisibility());
        View card = row(list(qqk, R.id.ptrlv), 0);
        assertEquals("阿莫西林胶囊", text(card, R.id.tvMed));
        assertEquals("可使用：2张", text(card, R.id.tvAva));

        // The detail dialog shows the medicine's format, and bCommit dismisses it.
        card.findViewById(R.id.tvDetail).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("0.25g*24粒", ((TextView) info.findViewById(R.id.tvFormat)).getText().toString());
        info.findViewById(R.id.bCommit).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void searchesCardsByMedicineAndApplies() {
        QQKActivity qqk = openMyCards();
        click(qqk, R.id.bXZQQK);
        XZQQKActivity xz = waitForNext(qqk, XZQQKActivity.class);
        ListView groups = list(xz, R.id.ptrlv);
        waitFor(() -> adapter(groups).getCount() == 2);

        // The search is applied through the editor action after typing, and the grouped list
        // narrows from two companies to one.
        type(xz, R.id.etQuery, "维生素");
        ((EditText) xz.findViewById(R.id.etQuery)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter(groups).getCount() == 1);
        View group = row(groups, 0);
        assertEquals("华北制药股份有限公司", text(group, R.id.tvEnt));
        // Each company row holds its own nested list of cards (elv).
        ListView cards = group.findViewById(R.id.elv);
        assertEquals(1, adapter(cards).getCount());
        View card = row(cards, 0);
        assertEquals("维生素C片", text(card, R.id.tvMed));
        // Two taps on the plus control set the chosen count to 2 on this row.
        card.findViewById(R.id.ivPlus).performClick();
        card.findViewById(R.id.ivPlus).performClick();
        assertEquals("2", text(card, R.id.tvNum));

        click(xz, R.id.bCommit);
        assertEquals("申请已提交，请稍候", waitForToast());
        assertTrue(xz.isFinishing());

        // After applying, the card list grows to 2 rows, with the new card first.
        QQKActivity again = start(QQKActivity.class);
        waitFor(() -> adapter(list(again, R.id.ptrlv)).getCount() == 2);
        assertEquals("维生素C片", text(row(list(again, R.id.ptrlv), 0), R.id.tvMed));
    }

    @Test
    public void refusesApplyingWithNoCardChosenAndOnAFrozenAccount() {
        login();
        XZQQKActivity xz = start(XZQQKActivity.class);
        ListView groups = list(xz, R.id.ptrlv);
        waitFor(() -> adapter(groups).getCount() == 2);
        // With no card count raised, commit is refused with a toast.
        click(xz, R.id.bCommit);
        assertEquals("请选择亲亲卡", waitForToast());

        // One card is chosen, so the next commit gets past the empty-choice check and reaches the
        // frozen-account refusal, which also starts LoginActivity.
        row((ListView) row(groups, 0).findViewById(R.id.elv), 0).findViewById(R.id.ivPlus).performClick();
        server.setFrozen("13800000001", true);
        click(xz, R.id.bCommit);
        assertTrue(waitForToast().startsWith("账户已冻结，请联系客服"));
        assertEquals(LoginActivity.class.getName(), shadowOf(xz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksADoctorForHisCards() {
        login();
        // as the doctor's page (DoctorOpenXtyListener) opens it
        Intent intent = new Intent().putExtra("DOCTOR", JsonUtil.fromJson("{\"docId\":\"d1\",\"docName\":\"张建国\",\"depart\":\"\"}", Doctor.class));
        XTYQQKActivity xty = start(XTYQQKActivity.class, intent);
        ListView cards = list(xty, R.id.ptrlv);
        waitFor(() -> adapter(cards).getCount() == 1);
        View card = row(cards, 0);
        assertEquals("阿莫西林胶囊", text(card, R.id.tvMed));
        // 可申请 is the number still open to apply for; one application lowers it from 100 to 99, as
        // the reopened screen checks below.
        assertEquals("可申请：100张", text(card, R.id.tvAva));

        click(xty, R.id.bCommit);
        assertEquals("请选择亲亲卡", waitForToast());
        card.findViewById(R.id.ivPlus).performClick();
        click(xty, R.id.bCommit);
        assertEquals("申请已提交，请稍后", waitForToast());
        assertTrue(xty.isFinishing());

        XTYQQKActivity again = start(XTYQQKActivity.class, intent);
        waitFor(() -> adapter(list(again, R.id.ptrlv)).getCount() == 1);
        assertEquals("可申请：99张", text(row(list(again, R.id.ptrlv), 0), R.id.tvAva));
    }

    @Test
    public void listsMyApplicationsFromTheMeMenu() {
        MainActivity main = login();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> main.findViewById(R.id.llWDSQ) != null);
        click(main, R.id.llWDSQ);
        WDSQActivity wdsq = waitForNext(main, WDSQActivity.class);
        waitFor(() -> adapter(list(wdsq, R.id.ptrlv)).getCount() == 1);
        View apply = row(list(wdsq, R.id.ptrlv), 0);
        assertEquals("阿莫西林胶囊", text(apply, R.id.tvMed));
        assertEquals("申请数：2张", text(apply, R.id.tvAva));
    }

    @Test
    public void scanningADrugCodeUsesMyCard() {
        login();
        scan("81000010000000000001");
        AlertDialog result = waitForDialog();
        assertEquals("使用成功，返现2元已存入钱包", shadowOf(result).getMessage().toString());
        // The neutral button closes the result; the reopened card list then shows 1 used and 1
        // now, down from 0 used and 2 now.
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        QQKActivity qqk = start(QQKActivity.class);
        waitFor(() -> text(qqk.getWindow().getDecorView(), R.id.tvUsed).equals("1"));
        assertEquals("1", text(qqk.getWindow().getDecorView(), R.id.tvNow));
    }

    @Test
    public void scanningADrugWithoutMyCardOffersItsCards() {
        login();
        SYQQKActivity sy = scan("81000030000000000001");
        AlertDialog offer = waitForDialog();
        assertEquals("您还没有云南白药气雾剂的亲亲卡，去申请一张吧", shadowOf(offer).getMessage().toString());
        // The offer's positive button opens the search screen with the drug name prefilled and
        // already searched, down to one company.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        XZQQKActivity xz = waitForNext(sy, XZQQKActivity.class);
        assertEquals("云南白药气雾剂", ((EditText) xz.findViewById(R.id.etQuery)).getText().toString());
        waitFor(() -> adapter(list(xz, R.id.ptrlv)).getCount() == 1);
        assertEquals("云南白药集团股份有限公司", text(row(list(xz, R.id.ptrlv), 0), R.id.tvEnt));
    }

    @Test
    public void scanningRefusesOtherCodesUsedOnesAndAFrozenAccount() {
        login();
        // A code the screen does not accept is answered with a dialog rather than a toast, closed
        // by its neutral button.
        scan("6901234567892");
        AlertDialog refused = waitForDialog();
        assertEquals("只支持药品监管码", shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        // The same code works once: the first scan is accepted and dismissed, and the second is
        // told the code was already used.
        scan("81000010000000000001");
        waitForDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        scan("81000010000000000001");
        AlertDialog used = waitForDialog();
        assertEquals("该监管码已使用过\n每盒药品只能使用一次", shadowOf(used).getMessage().toString());
        used.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        server.setFrozen("13800000001", true);
        // A different, unused code still fails while the account is frozen, and the freeze text
        // appears in the dialog.
        scan("81000010000000000002");
        assertEquals("账户已冻结", shadowOf(waitForDialog()).getMessage().toString());
    }
}
