/*
 * Tests the doctor home page, MyChannelActivity, and the services bought from it, against the test
 * server after login(). The channel helper opens the page with only a docId extra. It waits until
 * the name and the picture-consultation price have both loaded, so no service tile is clicked
 * before the page data is in. From there the tests follow the text and video consultation through
 * FWJSActivity and the family-doctor package through JTYSActivity. Each ends at the payment intent
 * and is then checked in the matching list screen. Other tests cover following and unfollowing
 * from WDGZActivity, the page when offline or without a docId, and a refused price request.
 */
package com.evterix.patient.inquiry;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.FWJSActivity;
import com.evterix.patient.ui.activity.JTYSActivity;
import com.evterix.patient.ui.activity.JYFWActivity;
import com.evterix.patient.ui.activity.MyChannelActivity;
import com.evterix.patient.ui.activity.SPWZ2Activity;
import com.evterix.patient.ui.activity.WDGZActivity;
import com.evterix.patient.ui.activity.WDJTYSActivity;
import com.evterix.patient.ui.activity.WDWZActivity;
import com.evterix.patient.ui.activity.ZXXXActivity;
import com.evterix.patient.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's home page (MyChannel) from my doctors (WDGZ), and the services bought there. */
public class DoctorChannelTest extends InquiryAppTest {

    /**
     * Reads a TextView's text by id. The cast fails if the view is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a doctor's home page as the doctor lists do, and waits for its page and services. */
    private static MyChannelActivity channel(String docId, String name) {
        // docId is the only extra, as the doctor lists pass it.
        MyChannelActivity channel = start(MyChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class).putExtra("docId", docId));
        // Both checks are needed. The name comes with the page, while the picture price ends in 元
        // only once the service prices are in.
        waitFor(() -> name.equals(text(channel, R.id.tvName)) && text(channel, R.id.tvPicPrice).endsWith("元"));
        return channel;
    }

    @Test
    public void opensAFollowedDoctorsPageAndUnfollows() {
        login();
        WDGZActivity wdgz = start(WDGZActivity.class);
        ListView list = list(wdgz, R.id.ptrlv);
        // The followed-doctors list starts with exactly one doctor.
        waitForRows(list, R.id.tvName, Collections.singletonList("张建国"));
        clickRow(list, 0);
        MyChannelActivity channel = waitForNext(wdgz, MyChannelActivity.class);
        waitFor(() -> "张建国".equals(text(channel, R.id.tvName)));
        assertEquals("北京协和医院", text(channel, R.id.tvHospital));
        // (1) matches the single child in each of the article, patient-article and meeting
        // sections checked below.
        assertEquals("(1)", text(channel, R.id.tvArticleNum));
        assertEquals(1, ((LinearLayout) channel.findViewById(R.id.llArticle)).getChildCount());
        assertEquals(1, ((LinearLayout) channel.findViewById(R.id.llPatientArticle)).getChildCount());
        assertEquals(1, ((LinearLayout) channel.findViewById(R.id.llMeeting)).getChildCount());
        // The video price is waited for on its own because it can arrive after the page data. The
        // picture price is only asserted after that wait.
        waitFor(() -> "200元".equals(text(channel, R.id.tvVideoPrice)));
        assertEquals("50元", text(channel, R.id.tvPicPrice));

        // Pressing follow on a followed doctor unfollows. A fresh WDGZActivity then shows
        // ll_nodoc, its empty view.
        click(channel, R.id.btn_focus);
        WDGZActivity after = start(WDGZActivity.class);
        waitFor(() -> after.findViewById(R.id.ll_nodoc).getVisibility() == View.VISIBLE);

        // A second press follows again, and a fresh list is back to the one doctor.
        click(channel, R.id.btn_focus);
        waitForRows(list(start(WDGZActivity.class), R.id.ptrlv), R.id.tvName, Collections.singletonList("张建国"));

        // Without a docId the page shows 数据异常 and finishes straight away, which is why both
        // asserts can run without a wait.
        MyChannelActivity noDoctor = start(MyChannelActivity.class);
        assertTrue(ShadowToast.showedToast("数据异常"));
        assertTrue(noDoctor.isFinishing());
    }

    @Test
    public void offlineThePageStopsLoadingAndItsServiceTilesWait() {
        login();
        // The server is stopped before the page starts, so each request the page makes fails.
        server.stop();
        MyChannelActivity channel = start(MyChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class).putExtra("docId", "d1"));
        // The loading dialog must have been shown and then dismissed, so a failed load does not
        // leave it up. loadingDialog is read straight from the activity.
        waitFor(() -> ShadowDialog.getShownDialogs().contains(channel.loadingDialog) && !channel.loadingDialog.isShowing());
        // With no service data loaded, the text tile starts nothing.
        click(channel, R.id.llTWWZ);
        assertNull(shadowOf(channel).getNextStartedActivity());
    }

    @Test
    public void addsADoctorFromMyDoctors() {
        login();
        WDGZActivity wdgz = start(WDGZActivity.class);
        click(wdgz, R.id.btnAddYS);
        JYFWActivity all = waitForNext(wdgz, JYFWActivity.class);
        ListView list = list(all, R.id.ptrlv);
        waitForRows(list, R.id.tvName, Arrays.asList("张建国", "李淑芬", "王强"));
        // Row 2 is the third doctor, who is not followed yet.
        clickRow(list, 2);
        MyChannelActivity channel = waitForNext(all, MyChannelActivity.class);
        waitFor(() -> "王强".equals(text(channel, R.id.tvName)));
        click(channel, R.id.btn_focus);
        // The newly followed doctor is listed first, ahead of the one already followed.
        waitForRows(list(start(WDGZActivity.class), R.id.ptrlv), R.id.tvName, Arrays.asList("王强", "张建国"));
    }

    @Test
    public void buysATextConsultationAndListsIt() {
        login();
        MyChannelActivity channel = channel("d2", "李淑芬");
        click(channel, R.id.llTWWZ);
        FWJSActivity fwjs = waitForNext(channel, FWJSActivity.class);
        // tvDesc is filled from the service agreement, so its opening words show which service
        // opened.
        waitFor(() -> text(fwjs, R.id.tvDesc).startsWith("图文咨询服务协议"));
        assertEquals("我要向李淑芬医生问诊", text(fwjs, R.id.btn));
        click(fwjs, R.id.btn);
        Intent pay = nextIntent(fwjs, WXPayEntryActivity.class);
        // The text consultation sends fee 80, payType 1 and the doctor's id. payType differs per
        // service here: 1 for text, 3 for video, 2 for the family package, and 4 for the
        // department consultation.
        assertEquals("80", pay.getStringExtra("fee"));
        assertEquals("1", pay.getStringExtra("payType"));
        assertEquals("d2", pay.getStringExtra("docId"));
        assertFalse(pay.getStringExtra("orderId").isEmpty());

        WDWZActivity wdwz = start(WDWZActivity.class);
        ListView list = list(wdwz, R.id.ptrl_wdwz);
        waitForRows(list, R.id.tvName, Collections.singletonList("李淑芬"));
        clickRow(list, 0);
        // The bought consultation opens ZXXXActivity with upper-case extras DOCID, TYPE and ADID.
        // TYPE is 1, like the payType of the purchase.
        Intent thread = nextIntent(wdwz, ZXXXActivity.class);
        assertEquals("d2", thread.getStringExtra("DOCID"));
        assertEquals("1", thread.getStringExtra("TYPE"));
        assertFalse(thread.getStringExtra("ADID").isEmpty());

        // FWJSActivity started with no extras shows 数据异常 and finishes.
        FWJSActivity noService = start(FWJSActivity.class);
        assertEquals("数据异常", waitForToast());
        assertTrue(noService.isFinishing());
    }

    @Test
    public void buysAVideoConsultationAndSeesItInVideoConsultation() {
        login();
        MyChannelActivity channel = channel("d1", "张建国");
        click(channel, R.id.llSPWZ);
        FWJSActivity fwjs = waitForNext(channel, FWJSActivity.class);
        waitFor(() -> text(fwjs, R.id.tvDesc).startsWith("视频咨询服务协议"));
        click(fwjs, R.id.btn);
        Intent pay = nextIntent(fwjs, WXPayEntryActivity.class);
        // 200 matches the 200元 video price checked on the page, and payType is 3 for video.
        assertEquals("200", pay.getStringExtra("fee"));
        assertEquals("3", pay.getStringExtra("payType"));

        // the home page opens SPWZ2 (no extras) once the video consultation is bought
        SPWZ2Activity spwz2 = start(SPWZ2Activity.class);
        waitForRows(list(spwz2, R.id.ptrlv), R.id.tvName, Collections.singletonList("张建国"));
        click(spwz2, R.id.tvspwz);
        // Clicking tvspwz moves the pager to page 1.
        waitFor(() -> ((android.support.v4.view.ViewPager) spwz2.findViewById(R.id.vp)).getCurrentItem() == 1);
        // The list on that page lives in the second fragment's view, so it is looked up through
        // the fragment and not the activity.
        ListView doctors = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                spwz2.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.ptrlv)).getRefreshableView();
        waitForRows(doctors, R.id.tvName, Arrays.asList("张建国", "李淑芬"));
    }

    @Test
    public void buysAFamilyDoctorPackageOrOpensTheOneBought() {
        login();
        MyChannelActivity channel = channel("d1", "张建国");
        click(channel, R.id.ll_jtys);
        JTYSActivity jtys = waitForNext(channel, JTYSActivity.class);
        // The first option fills btn1 and is preselected, so tv_money already shows it with ¥
        // before anything is clicked.
        waitFor(() -> "90元/7天".equals(text(jtys, R.id.btn1)));
        assertEquals("¥90元/7天", text(jtys, R.id.tv_money));
        click(jtys, R.id.btn3);
        // btn3 switches the chosen package to 810元/90天, and the payment below then sends 810 with
        // payType 2.
        assertEquals("¥810元/90天", text(jtys, R.id.tv_money));
        click(jtys, R.id.tv_zhifu);
        Intent pay = nextIntent(jtys, WXPayEntryActivity.class);
        assertEquals("810", pay.getStringExtra("fee"));
        assertEquals("2", pay.getStringExtra("payType"));
        // The package purchase identifies itself by relId, not docId.
        assertFalse(pay.getStringExtra("relId").isEmpty());

        // 陈晓燕 is already my family doctor: her page and my family doctors open the consultation
        MyChannelActivity bought = channel("d4", "陈晓燕");
        click(bought, R.id.ll_jtys);
        // For a doctor whose package is already bought, the tile skips JTYSActivity and opens
        // ZXXXActivity with ADID a2 and TYPE 2.
        Intent thread = nextIntent(bought, ZXXXActivity.class);
        assertEquals("a2", thread.getStringExtra("ADID"));
        assertEquals("2", thread.getStringExtra("TYPE"));

        WDJTYSActivity wdjtys = start(WDJTYSActivity.class);
        ListView list = list(wdjtys, R.id.ptr_wdjtys);
        waitForRows(list, R.id.tvName, Arrays.asList("张建国", "陈晓燕"));
        // Row 1 of my family doctors opens the same thread, a2.
        clickRow(list, 1);
        assertEquals("a2", nextIntent(wdjtys, ZXXXActivity.class).getStringExtra("ADID"));
    }

    @Test
    public void payWaitsForTheFamilyDoctorPrices() {
        login();
        MyChannelActivity channel = channel("d1", "张建国");
        // Freezing the account makes the server refuse its requests, so the package prices never
        // load into JTYSActivity.
        server.setFrozen("13800000001", true);
        click(channel, R.id.ll_jtys);
        JTYSActivity jtys = waitForNext(channel, JTYSActivity.class);
        // the prices are refused: paying opens nothing
        click(jtys, R.id.tv_zhifu);
        // No price was chosen, so tv_zhifu starts nothing.
        assertNull(shadowOf(jtys).getNextStartedActivity());
    }
}
