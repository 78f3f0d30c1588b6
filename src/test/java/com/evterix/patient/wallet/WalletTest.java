/*
 * Tests for the account management screen ZHGLActivity reached from the home screen's "me" tab:
 * records and balance, withdrawal through TXActivity, the bound cards tab with delete on long
 * press, and binding a card through TJYHKActivity and BankActivity. openAccount logs in and picks
 * a tab, openWithdraw opens the withdrawal page, and pickCard chooses the first bound card.
 * Activities started from another are either awaited with waitForNext or built by hand from the
 * captured intent; their results are handed back with receiveResult so the calling screen reloads.
 */
package com.evterix.patient.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.BankActivity;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.TJYHKActivity;
import com.evterix.patient.ui.activity.TXActivity;
import com.evterix.patient.ui.activity.ZHGLActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account management: records and balance, withdraw, bound bank cards, bind a card. */
public class WalletTest extends AppTest {

    static View row(ListView list, int position) {
        // Builds the row straight from the adapter without a convertView.
        return adapter(list).getView(position, null, list);
    }

    static String text(View parent, int id) {
        // Takes any parent view; activities pass their window's decor view.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Logs in, opens 账户管理 from the "me" menu and shows the given tab (0 收支表, 1 绑定银行卡). */
    private static ZHGLActivity openAccount(int tab) {
        MainActivity main = login();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Tab 3's content is created only once shown, so the entry is awaited before clicking.
        waitFor(() -> main.findViewById(R.id.llZHGL) != null);
        click(main, R.id.llZHGL);
        ZHGLActivity zhgl = waitForNext(main, ZHGLActivity.class);
        waitFor(() -> !zhgl.loadingDialog.isShowing()); // the bound cards have come
        ((TabHost) zhgl.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Waits for the chosen tab's own content: tvBalance for tab 0, the card list lv for tab 1.
        waitFor(() -> zhgl.findViewById(tab == 0 ? R.id.tvBalance : R.id.lv) != null);
        return zhgl;
    }

    private static ListView records(Activity zhgl) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) zhgl.findViewById(R.id.ptrlv)).getRefreshableView();
    }

    private static Fragment tab(Activity zhgl, String tag) {
        return zhgl.getFragmentManager().findFragmentByTag(tag);
    }

    /** Opens 提现 from the records tab, as its button does (for a result). */
    private static TXActivity openWithdraw(ZHGLActivity zhgl) {
        // Waits for the balance first, since a withdrawal is checked against it; 200 is refused as
        // above the balance of 128.5.
        waitFor(() -> text(zhgl.getWindow().getDecorView(), R.id.tvBalance).length() > 0);
        click(zhgl, R.id.llCommit);
        return waitForNext(zhgl, TXActivity.class);
    }

    private static void pickCard(TXActivity tx) {
        // The card field opens a list dialog of bound cards; item 0 is the only one, shown as bank
        // name with its last four digits in brackets.
        click(tx, R.id.etBankCard);
        AlertDialog cards = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(cards).clickOnItem(0);
        assertEquals("中国工商银行(3445)", text(tx.getWindow().getDecorView(), R.id.etBankCard));
    }

    @Test
    public void showsRecordsAndBalance() {
        ZHGLActivity zhgl = openAccount(0);
        // Two seeded records and the balance load separately.
        waitFor(() -> adapter(records(zhgl)).getCount() == 2 && !text(zhgl.getWindow().getDecorView(), R.id.tvBalance).isEmpty());
        assertEquals("128.5", text(zhgl.getWindow().getDecorView(), R.id.tvBalance));
        View latest = row(records(zhgl), 0);
        // Newest record first.
        assertEquals("提现-审核成功", text(latest, R.id.tvType));
        assertEquals("-20元", text(latest, R.id.tvFee));
        assertEquals("+12元", text(row(records(zhgl), 1), R.id.tvFee));
    }

    @Test
    public void withdrawsToABoundCard() {
        ZHGLActivity zhgl = openAccount(0);
        TXActivity tx = openWithdraw(zhgl);
        // 28.5 from the balance of 128.5 leaves 100, checked once the result is back.
        type(tx, R.id.etFee, "28.5");
        pickCard(tx);
        click(tx, R.id.bCommit);
        assertEquals("提现申请已提交，请等待审核", waitForToast());
        assertTrue(tx.isFinishing());

        // TXActivity was started for a result; feeding its result back to the account screen is
        // what makes it reload the balance and records, now 3.
        shadowOf(zhgl).receiveResult(shadowOf(zhgl).getNextStartedActivityForResult().intent, shadowOf(tx).getResultCode(), shadowOf(tx).getResultIntent());
        waitFor(() -> text(zhgl.getWindow().getDecorView(), R.id.tvBalance).equals("100") && adapter(records(zhgl)).getCount() == 3);
        View latest = row(records(zhgl), 0);
        assertEquals("提现-未审核", text(latest, R.id.tvType));
        assertEquals("-28.5元", text(latest, R.id.tvFee));
    }

    @Test
    public void refusesWithdrawingWithoutCardOverTheBalanceOrFrozen() {
        ZHGLActivity zhgl = openAccount(0);
        TXActivity tx = openWithdraw(zhgl);
        click(tx, R.id.bCommit);
        // An empty amount is refused first, then an amount above the balance, then a missing card.
        assertEquals("请输入正确的金额", waitForToast());
        type(tx, R.id.etFee, "200");
        click(tx, R.id.bCommit);
        assertEquals("提现金额不能大于账户余额", waitForToast());
        type(tx, R.id.etFee, "10");
        click(tx, R.id.bCommit);
        assertEquals("请选择银行卡", waitForToast());

        pickCard(tx);
        server.setFrozen("13800000001", true);
        click(tx, R.id.bCommit);
        assertTrue(waitForToast().startsWith("账户已冻结，请联系客服"));
        // A frozen account moves the withdrawal page on to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(tx).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletesABoundCardOnLongPress() {
        ZHGLActivity zhgl = openAccount(1);
        ListView cards = zhgl.findViewById(R.id.lv);
        // openAccount already waited for the loading dialog, so the one card is there.
        assertEquals(1, adapter(cards).getCount());
        View card = row(cards, 0);
        assertEquals("中国工商银行", text(card, R.id.tvCardName));
        assertEquals("储蓄卡", text(card, R.id.tvCardType));
        assertEquals("尾号3445", text(card, R.id.tvCardNum));

        // Calls the long-click listener directly; a long press is not simulated on the list
        // itself.
        cards.getOnItemLongClickListener().onItemLongClick(cards, card, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这张银行卡吗？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter(cards).getCount() == 0);
        // tvHint is the empty-list hint.
        assertEquals(View.VISIBLE, zhgl.findViewById(R.id.tvHint).getVisibility());
    }

    @Test
    public void bindsANewCardPickingItsBank() {
        ZHGLActivity zhgl = openAccount(1);
        click(zhgl, R.id.llAdd);
        Intent addRequest = shadowOf(zhgl).getNextStartedActivity();
        // Built by hand from the captured intent so the same addRequest can carry its result back
        // later.
        TJYHKActivity add = Robolectric.buildActivity(TJYHKActivity.class, addRequest).setup().get();
        type(add, R.id.etName, "张三");
        type(add, R.id.etCardNum, "6225880112345678");
        // The number is shown in groups of four: 16 digits become four groups.
        assertEquals("6225 8801 1234 5678", text(add.getWindow().getDecorView(), R.id.etCardNum));

        click(add, R.id.etBankName);
        Intent bankRequest = shadowOf(add).getNextStartedActivity();
        BankActivity banks = Robolectric.buildActivity(BankActivity.class, bankRequest).setup().get();
        ListView bankList = banks.findViewById(R.id.lv);
        // The bank list is filled without waiting; position 2 is 招商银行.
        assertEquals("招商银行", text(row(bankList, 2), R.id.tvCardName));
        bankList.performItemClick(row(bankList, 2), 2, 2);
        assertTrue(banks.isFinishing());
        // The bank page's result is handed back to the add page, which then shows the chosen bank.
        shadowOf(add).receiveResult(bankRequest, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(add.getWindow().getDecorView(), R.id.etBankName));

        click(add, R.id.etCardType);
        // Item 1 of the card type dialog is 信用卡.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("信用卡", text(add.getWindow().getDecorView(), R.id.etCardType));
        click(add, R.id.bCommit);
        assertEquals("绑定成功", waitForToast());
        assertTrue(add.isFinishing());

        shadowOf(zhgl).receiveResult(addRequest, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView cards = zhgl.findViewById(R.id.lv);
        waitFor(() -> adapter(cards).getCount() == 2);
        // The new card is appended after the existing one, its tail 5678 taken from the number
        // typed.
        assertEquals("尾号5678", text(row(cards, 1), R.id.tvCardNum));
    }

    @Test
    public void refusesBindingAnIncompleteCard() {
        // Started directly, no login needed; every refusal comes before any request.
        TJYHKActivity add = start(TJYHKActivity.class);
        click(add, R.id.bCommit);
        assertEquals("请输入持卡人姓名", waitForToast());
        type(add, R.id.etName, "张三");
        type(add, R.id.etCardNum, "622588");
        click(add, R.id.bCommit);
        // 622588 has only 6 digits, below the required 16; checks run name, number length, then
        // bank.
        assertEquals("银行卡号不能小于16位", waitForToast());
        type(add, R.id.etCardNum, "6225880112345678");
        click(add, R.id.bCommit);
        assertEquals("请选择开户银行", waitForToast());
    }
}
