/*
 * Covers paying for a surgery request from two places, the list of my surgeries and a request
 * thread, both of which lead to the pay page. pay() opens the phone dialog on a row and confirms
 * it. PayService.answerNextPayment decides whether a payment counts as paid; without that answer,
 * the page reports an unfinished payment and stays open. The list and thread helpers come from
 * SurgeonTest and SurgeryThreadTest.
 */
package com.evterix.patient.surgery;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.MYZDXXActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import billing.PayService;

import static com.evterix.patient.surgery.SurgeonTest.list;
import static com.evterix.patient.surgery.SurgeonTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 名医主刀的付费：支付详情页交给支付服务，显示它的答复 */
public class PayTest extends AppTest {

    /** Clicks a row's pay button and confirms the phone in the dialog it shows. */
    private static void pay(View row, String phone) {
        // A null phone means keeping the prefilled number, which must be the logged-in account's;
        // otherwise the field is overwritten before the positive button confirms.
        row.findViewById(R.id.bQFF).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText phoneEdit = dialog.findViewById(R.id.et);
        if (phone == null)
            assertEquals("13800000001", phoneEdit.getText().toString());
        else
            phoneEdit.setText(phone);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void paysFromMyRequestsOnlyWhenTheServiceAnswersPaid() {
        MainActivity main = login();
        ListView mine = SurgeryThreadTest.openMySurgeries(main);
        // Waits for two adapter rows; the pay button is on row 1.
        waitFor(() -> mine.getAdapter().getCount() == 1 + 1);
        pay(mine.getAdapter().getView(1, null, mine), null);
        WXPayEntryActivity payPage = waitForNext(main, WXPayEntryActivity.class);
        assertEquals("13800000001", text(payPage, R.id.zfxq_my_phone));
        assertEquals("3000元", text(payPage, R.id.zfxq_pay_fee));

        click(payPage, R.id.zfxq_button_pay);
        // The first attempt comes before choosing the weixin option and before queuing PAID, and
        // it leaves the page open.
        assertEquals("支付未完成", waitForToast());
        assertFalse(payPage.isFinishing());

        click(payPage, R.id.zfxq_icon_weixin_layout);
        // The paid answer is queued before the click that pays, so that payment succeeds and the
        // page finishes.
        PayService.answerNextPayment(PayService.PAID);
        click(payPage, R.id.zfxq_button_pay);
        assertEquals("支付成功", waitForToast());
        assertTrue(payPage.isFinishing());
    }

    @Test
    public void paysFromTheThreadAndRefusesAWrongPhone() {
        MainActivity main = login();
        MYZDXXActivity thread = SurgeryThreadTest.openThread(main);
        ListView messages = list(thread, R.id.ptrlv);
        // Row 3 of the thread is the message carrying the pay button.
        View notice = messages.getAdapter().getView(3, null, messages);

        pay(notice, "1380000");
        // A seven-digit phone is refused with a toast, and no pay page starts.
        assertEquals("手机号码错误，请重新输入！", waitForToast());
        assertNull(shadowOf(thread).getNextStartedActivity());

        // A full-length number passes and is the one shown on the pay page, not the account's own.
        pay(notice, "13900000009");
        WXPayEntryActivity payPage = waitForNext(thread, WXPayEntryActivity.class);
        assertEquals("13900000009", text(payPage, R.id.zfxq_my_phone));
        assertEquals("3000元", text(payPage, R.id.zfxq_pay_fee));
        click(payPage, R.id.zfxq_button_pay);
        assertEquals("支付未完成", waitForToast());
    }
}
