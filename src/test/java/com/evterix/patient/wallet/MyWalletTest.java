/*
 * Tests for the wallet activities WDQBActivity, WDYHKActivity, XZYHKActivity, YHKXQActivity and
 * ZFActivity, each started directly, with a card passed in as a Serializable extra built by
 * seedCard. The wallet loads the bound cards into UserSession, and unbinding a card empties them,
 * which changes what the wallet does when withdrawing. server.setBalance and server.stop set up
 * the low-balance and no-answer cases.
 */
package com.evterix.patient.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.BankCard;
import com.evterix.patient.ui.activity.TJYHKActivity;
import com.evterix.patient.ui.activity.TXActivity;
import com.evterix.patient.ui.activity.WDQBActivity;
import com.evterix.patient.ui.activity.WDYHKActivity;
import com.evterix.patient.ui.activity.XZYHKActivity;
import com.evterix.patient.ui.activity.YHKXQActivity;
import com.evterix.patient.ui.activity.ZFActivity;
import com.evterix.patient.util.JsonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's wallet: balance and records, bank cards, choosing and unbinding a card, pay method. */
public class MyWalletTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BankCard seedCard() {
        // Same bank and card tail as the one card the lists show; type 0 is shown as 储蓄卡 in the
        // detail test.
        return JsonUtil.fromJson("{\"id\":\"bc1\",\"name\":\"张三\",\"bankname\":\"中国工商银行\",\"cardnum\":\"6222020200112233445\",\"type\":\"0\"}", BankCard.class);
    }

    private static View actionBarRight(Activity activity, int id) {
        // Views on the custom action bar are found through getCustomView, not findViewById on the
        // activity.
        return activity.getActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void walletShowsBalanceAndRecordsAndWithdrawsToACard() {
        login();
        WDQBActivity wallet = start(WDQBActivity.class);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) wallet.findViewById(R.id.my_wallet_listview)).getRefreshableView();
        // Records, bound cards and balance arrive separately, so all three are awaited before any
        // is checked.
        waitFor(() -> adapter(list).getCount() == 2 && !UserSession.getBankCards().isEmpty()
                && !text(wallet, R.id.mywallet_tv_money).isEmpty());
        assertEquals("128.5", text(wallet, R.id.mywallet_tv_money));
        // Hidden once records exist.
        assertEquals(View.GONE, wallet.findViewById(R.id.tvNoSZB).getVisibility());

        click(wallet, R.id.my_wallet_btn);
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TXActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw button hands the balance on as a double extra BALANCE; 0.001 is the
        // comparison tolerance.
        assertEquals(128.5, withdraw.getDoubleExtra("BALANCE", 0), 0.001);

        click(actionBarRight(wallet, R.id.tvRight));
        assertEquals(WDYHKActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawNeedsBalance() {
        login();
        // The balance the wallet shows is then the text 0.
        server.setBalance("u1", "0");
        WDQBActivity wallet = start(WDQBActivity.class);
        waitFor(() -> "0".equals(text(wallet, R.id.mywallet_tv_money)) && !UserSession.getBankCards().isEmpty());
        click(wallet, R.id.my_wallet_btn);
        // Refused right away on a zero balance; the check below of the loaded cards only keeps it
        // from running before the wallet has loaded.
        assertEquals("余额不足", waitForToast());
    }

    @Test
    public void myBankCardsListsTheCardsAndAddsOne() {
        login();
        WDYHKActivity cards = start(WDYHKActivity.class);
        ListView list = cards.findViewById(R.id.llMyBankCard);
        waitFor(() -> adapter(list).getCount() == 1);
        // rlYHK shows the cards and llYHK is the empty state, which the unbinding test later waits
        // to see.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.rlYHK).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.llYHK).getVisibility());
        click(cards, R.id.btnAddYHK);
        assertEquals(TJYHKActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseCardReturnsTheTappedCard() {
        login();
        // The card passed under the key bankcard is the current choice, so its row shows the check
        // mark.
        XZYHKActivity choose = start(XZYHKActivity.class, new Intent(RuntimeEnvironment.getApplication(), XZYHKActivity.class).putExtra("bankcard", seedCard()));
        ListView list = choose.findViewById(R.id.lvBankCard);
        waitFor(() -> adapter(list).getCount() == 1);
        View row = adapter(list).getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivCheck).getVisibility());
        // Only the last four digits show: a number ending 3445 reads 尾号3445.
        assertEquals("尾号3445", ((TextView) row.findViewById(R.id.tvCardNum)).getText().toString());
        // Tapping a row returns that card under the same key bankcard with RESULT_OK and finishes.
        list.performItemClick(row, 0, 0);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("bc1", ((BankCard) shadowOf(choose).getResultIntent().getSerializableExtra("bankcard")).getId());

        // Without the bankcard extra the page toasts and closes.
        XZYHKActivity none = start(XZYHKActivity.class);
        assertEquals("数据异常", waitForToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void unbindingACardRefreshesTheWalletWhichThenAsksToAddOne() {
        login();
        WDQBActivity wallet = start(WDQBActivity.class);
        // Waits for the wallet to hold the card first, so emptying it later proves the unbind
        // reached the session.
        waitFor(() -> !UserSession.getBankCards().isEmpty());

        // The detail page takes its card under the key card, not bankcard.
        YHKXQActivity detail = start(YHKXQActivity.class, new Intent(RuntimeEnvironment.getApplication(), YHKXQActivity.class).putExtra("card", seedCard()));
        assertEquals("中国工商银行", text(detail, R.id.tvCardName));
        assertEquals("尾号3445", text(detail, R.id.tvCardNum));
        assertEquals("储蓄卡", text(detail, R.id.tvCardType));
        click(detail, R.id.btnJBYHK);
        // The confirm dialog uses a custom layout; main_title is its title and main_change its
        // confirming button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除银行卡", ((TextView) confirm.findViewById(R.id.main_title)).getText().toString());
        click(confirm.findViewById(R.id.main_change));
        waitFor(detail::isFinishing);
        // After the unbind the session holds no cards, so the wallet open behind sees none.
        waitFor(() -> UserSession.getBankCards().isEmpty());

        // With no card, withdrawing opens a dialog offering to add one; confirming starts
        // TJYHKActivity.
        click(wallet, R.id.my_wallet_btn);
        Dialog noCard = ShadowDialog.getLatestDialog();
        assertTrue(noCard.isShowing());
        click(noCard.findViewById(R.id.main_change));
        assertEquals(TJYHKActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        WDYHKActivity cards = start(WDYHKActivity.class);
        // The card list now shows its empty state.
        waitFor(() -> cards.findViewById(R.id.llYHK).getVisibility() == View.VISIBLE);

        // Without the card extra the detail page toasts and closes.
        YHKXQActivity none = start(YHKXQActivity.class);
        assertEquals("数据异常", waitForToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void unbindingACardWithNoAnswerTakesTheLoadingDialogAway() {
        login();
        YHKXQActivity detail = start(YHKXQActivity.class, new Intent(RuntimeEnvironment.getApplication(), YHKXQActivity.class).putExtra("card", seedCard()));
        click(detail, R.id.btnJBYHK);
        // Stopped after the confirm dialog opens but before confirming, so the unbind request gets
        // no answer; the loading dialog must still go away and the page must stay open.
        server.stop();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.main_change));
        waitFor(() -> !detail.loadingDialog.isShowing());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void payMethodTogglesItsChoices() {
        // Needs no login; the choices are toggled locally.
        ZFActivity pay = start(ZFActivity.class);
        click(pay, R.id.btn_weixin);
        // WeChat and Alipay exclude each other: the tapped one gets duihao and the other quan.
        assertEquals(R.mipmap.duihao, resId(pay.findViewById(R.id.btn_weixin).getBackground()));
        assertEquals(R.mipmap.quan, resId(pay.findViewById(R.id.btn_zhifubao).getBackground()));
        click(pay, R.id.btn_zhifubao);
        assertEquals(R.mipmap.quan, resId(pay.findViewById(R.id.btn_weixin).getBackground()));
        assertEquals(R.mipmap.duihao, resId(pay.findViewById(R.id.btn_zhifubao).getBackground()));
        click(pay, R.id.btn_dikou);
        // The deduction choice toggles on its own, huatiaohui then huatiao on each tap.
        assertEquals(R.mipmap.huatiaohui, resId(pay.findViewById(R.id.btn_dikou).getBackground()));
        click(pay, R.id.btn_dikou);
        assertEquals(R.mipmap.huatiao, resId(pay.findViewById(R.id.btn_dikou).getBackground()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    private static int resId(Drawable drawable) {
        // Robolectric records the resource id a drawable was created from, so backgrounds are
        // compared by id.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
