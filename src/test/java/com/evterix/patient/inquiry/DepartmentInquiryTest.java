package com.evterix.patient.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.GalleryActivity;
import com.evterix.patient.ui.activity.JYFWActivity;
import com.evterix.patient.ui.activity.KSActivity;
import com.evterix.patient.ui.activity.KSJZActivity;
import com.evterix.patient.ui.activity.MyChannelActivity;
import com.evterix.patient.ui.activity.QKYSActivity;
import com.evterix.patient.ui.activity.WDWZActivity;
import com.evterix.patient.ui.activity.WZActivity;
import com.evterix.patient.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Inquiry by department (WZ → KS → JYFW → KSJZ) and general practitioners (WZ → QKYS). */
public class DepartmentInquiryTest extends InquiryAppTest {

    /** WZ → KS: picks 外科 / 神经外科 and returns the doctor list it opens. */
    private static JYFWActivity openNeurosurgery() {
        WZActivity wz = start(WZActivity.class);
        click(wz, R.id.wz_btn1);
        KSActivity ks = waitForNext(wz, KSActivity.class);
        ListView levelOne = ks.findViewById(R.id.ll_yiji), levelTwo = ks.findViewById(R.id.ll_erji);
        levelOne.performItemClick(null, 1, 1);
        assertEquals("神经外科", levelTwo.getAdapter().getItem(1).toString());
        levelTwo.performItemClick(null, 1, 1);
        return waitForNext(ks, JYFWActivity.class);
    }

    @Test
    public void findsTheDoctorsOfADepartmentAndSearches() {
        login();
        JYFWActivity jyfw = openNeurosurgery();
        ListView list = list(jyfw, R.id.ptrlv);
        waitForRows(list, R.id.tvName, Arrays.asList("科室就诊", "李淑芬"));

        EditText query = jyfw.findViewById(R.id.etQuery);
        query.setText("脑肿瘤");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, R.id.tvName, Arrays.asList("科室就诊", "李淑芬"));
        clickRow(list, 1);
        assertEquals("d2", waitForStarted(jyfw, MyChannelActivity.class).getStringExtra("docId"));

        query.setText("关节");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, R.id.tvName, Collections.singletonList("科室就诊"));
    }

    @Test
    public void consultsTheDepartmentWithAPhotoAndGoesToPay() throws Exception {
        login();
        JYFWActivity jyfw = openNeurosurgery();
        ListView list = list(jyfw, R.id.ptrlv);
        waitForRows(list, R.id.tvName, Arrays.asList("科室就诊", "李淑芬"));
        clickRow(list, 0);
        KSJZActivity ksjz = waitForNext(jyfw, KSJZActivity.class);
        waitFor(() -> "20元".equals(((TextView) ksjz.findViewById(R.id.tvMoney)).getText().toString()));
        assertEquals("张三", ((TextView) ksjz.findViewById(R.id.tvName)).getText().toString());
        assertEquals("男", ((TextView) ksjz.findViewById(R.id.tvSex)).getText().toString());

        click(ksjz, R.id.btnCommit);
        assertEquals("请输入病历内容!", waitForToast());

        // a photo from the gallery
        click(ksjz, R.id.iv_addimage);
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(ksjz).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), shadowOf(ksjz).getNextStartedActivity().getComponent().getClassName());
        File photo = new File(ksjz.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(ksjz).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PATHS", new String[]{photo.getPath()}));
        assertEquals(1, ((LinearLayout) ksjz.findViewById(R.id.llPhoto)).getChildCount());

        type(ksjz, R.id.etInfo, "头痛三天，伴有呕吐");
        click(ksjz, R.id.btnCommit);
        Intent pay = waitForStarted(ksjz, WXPayEntryActivity.class);
        assertEquals("20", pay.getStringExtra("fee"));
        assertEquals("4", pay.getStringExtra("payType"));
        assertEquals("2002", pay.getStringExtra("depId"));
        assertFalse(pay.getStringExtra("orderId").isEmpty());

        // the consultation is now among my inquiries
        WDWZActivity wdwz = start(WDWZActivity.class);
        waitForRows(list(wdwz, R.id.ptrl_wdwz), R.id.tvContent, Collections.singletonList("头痛三天，伴有呕吐"));
    }

    @Test
    public void listsGeneralPractitioners() {
        login();
        WZActivity wz = start(WZActivity.class);
        click(wz, R.id.wz_btn2);
        QKYSActivity qkys = waitForNext(wz, QKYSActivity.class);
        waitForRows(list(qkys, R.id.ptrlv), R.id.tvName, Arrays.asList("陈晓燕", "刘明"));
    }
}
