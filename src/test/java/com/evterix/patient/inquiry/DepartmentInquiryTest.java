/*
 * Drives the department inquiry flow against the test server, with each test calling login()
 * first. openNeurosurgery walks WZActivity and then KSActivity's two-level department lists to
 * reach the JYFWActivity doctor list. The tests check that list and its search, and a department
 * consultation in KSJZActivity with camera and gallery photos that ends at the payment intent and
 * then appears in WDWZActivity. They also check the QKYSActivity list with the network up, with it
 * stopped, and with a department passed in as an extra. addPhotos answers the gallery request by
 * writing real PNG files to the cache directory and returning their paths under PATHS.
 */
package com.evterix.patient.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Depart;
import com.evterix.patient.ui.activity.GalleryActivity;
import com.evterix.patient.ui.activity.JYFWActivity;
import com.evterix.patient.ui.activity.KSActivity;
import com.evterix.patient.ui.activity.KSJZActivity;
import com.evterix.patient.ui.activity.MyChannelActivity;
import com.evterix.patient.ui.activity.QKYSActivity;
import com.evterix.patient.ui.activity.ViewImageLarge2Activity;
import com.evterix.patient.ui.activity.WDWZActivity;
import com.evterix.patient.ui.activity.WZActivity;
import com.evterix.patient.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
        // wz_btn1 is the department route, and the next screen must be KSActivity.
        WZActivity wz = start(WZActivity.class);
        click(wz, R.id.wz_btn1);
        KSActivity ks = waitForNext(wz, KSActivity.class);
        ListView levelOne = ks.findViewById(R.id.ll_yiji), levelTwo = ks.findViewById(R.id.ll_erji);
        // Position 1 in the first-level list selects the second group, which fills the
        // second-level list. The assertion pins position 1 there to 神经外科 before it is clicked, so
        // a change in the server's department order fails here and not on a later screen.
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
        // Row 0 is the department's own 科室就诊 entry and the doctors follow it, so position 1 is the
        // first real doctor.
        waitForRows(list, R.id.tvName, Arrays.asList("科室就诊", "李淑芬"));

        // each search changes what the list shows, so that a wait sees its own reply
        EditText query = jyfw.findViewById(R.id.etQuery);
        query.setText("关节");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 关节 matches no doctor, so only the fixed 科室就诊 row remains.
        waitForRows(list, R.id.tvName, Collections.singletonList("科室就诊"));

        query.setText("脑肿瘤");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This search brings the doctor back. That list differs from the previous one, so the wait
        // cannot pass on stale rows.
        waitForRows(list, R.id.tvName, Arrays.asList("科室就诊", "李淑芬"));
        // Row 1 is the doctor, not the 科室就诊 row, and must open MyChannelActivity with that
        // doctor's id d2.
        clickRow(list, 1);
        assertEquals("d2", nextIntent(jyfw, MyChannelActivity.class).getStringExtra("docId"));
    }

    @Test
    public void consultsTheDepartmentWithAPhotoAndGoesToPay() throws Exception {
        login();
        JYFWActivity jyfw = openNeurosurgery();
        ListView list = list(jyfw, R.id.ptrlv);
        waitForRows(list, R.id.tvName, Arrays.asList("科室就诊", "李淑芬"));
        // Row 0 opens the department consultation screen instead of a doctor page.
        clickRow(list, 0);
        KSJZActivity ksjz = waitForNext(jyfw, KSJZActivity.class);
        // The fee text arrives asynchronously. Waiting for it makes sure the screen's data has
        // loaded before the name and sex are read.
        waitFor(() -> "20元".equals(((TextView) ksjz.findViewById(R.id.tvMoney)).getText().toString()));
        assertEquals("张三", ((TextView) ksjz.findViewById(R.id.tvName)).getText().toString());
        assertEquals("男", ((TextView) ksjz.findViewById(R.id.tvSex)).getText().toString());

        // Committing with an empty record is refused with a toast, before any photo or text is
        // added.
        click(ksjz, R.id.btnCommit);
        assertEquals("请输入病历内容!", waitForToast());

        // 拍照 hands the camera a file of the app's own to write to
        click(ksjz, R.id.iv_addimage);
        // Clearing the earlier started activities makes getNextStartedActivity return the camera
        // intent and not a leftover one.
        shadowOf(ksjz).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_camera).performClick();
        Intent camera = shadowOf(ksjz).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.evterix.patient.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // three photos from the gallery; the viewer deletes the second, then a fourth comes
        LinearLayout photos = ksjz.findViewById(R.id.llPhoto);
        // Sizes 40, 50 and 60 give three distinct images, so the pictures on the server can later
        // be told apart.
        addPhotos(ksjz, 40, 50, 60);
        // Tapping the second thumbnail starts the large viewer. The test starts that intent itself
        // and presses the viewer's right-hand action button.
        click(photos.getChildAt(1));
        ViewImageLarge2Activity viewer = start(ViewImageLarge2Activity.class, shadowOf(ksjz).getNextStartedActivity());
        click(viewer.getActionBar().getCustomView().findViewById(R.id.ivRight));
        // Removing the picture in the viewer must also remove its thumbnail in KSJZActivity: 3 − 1
        // = 2.
        waitFor(() -> photos.getChildCount() == 2);
        addPhotos(ksjz, 70);
        // One more photo, 70 pixels square, brings the row back to 3.
        assertEquals(3, photos.getChildCount());

        type(ksjz, R.id.etInfo, "头痛三天，伴有呕吐");
        click(ksjz, R.id.btnCommit);
        // The commit goes straight to payment. Fee 20 matches the 20元 shown, payType 4 and depId
        // 2002 are what this flow sends, and an order id must already exist.
        Intent pay = nextIntent(ksjz, WXPayEntryActivity.class);
        assertEquals("20", pay.getStringExtra("fee"));
        assertEquals("4", pay.getStringExtra("payType"));
        assertEquals("2002", pay.getStringExtra("depId"));
        assertFalse(pay.getStringExtra("orderId").isEmpty());
        // Each picture is mapped to its byte string and the distinct ones are counted. The count
        // is 3 only if the three remaining sizes reached the server and the removed one added no
        // fourth.
        assertEquals(3, server.consultationPictures().stream().map(Arrays::toString).distinct().count());

        // the consultation is now among my inquiries
        WDWZActivity wdwz = start(WDWZActivity.class);
        waitForRows(list(wdwz, R.id.ptrl_wdwz), R.id.tvContent, Collections.singletonList("头痛三天，伴有呕吐"));
    }

    /** Picks photos of the given sizes in the gallery, as its album button does. */
    private static void addPhotos(KSJZActivity ksjz, int... sizes) throws Exception {
        click(ksjz, R.id.iv_addimage);
        // Clearing first keeps the album's start as the next one recorded.
        shadowOf(ksjz).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        // Both the for-result queue and the plain started-activity queue record the album's start.
        // The first keeps the request so it can be answered later, and the second checks that it
        // targets GalleryActivity.
        ShadowActivity.IntentForResult gallery = shadowOf(ksjz).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), shadowOf(ksjz).getNextStartedActivity().getComponent().getClassName());
        String[] paths = new String[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            // createTempFile gives each photo a unique name in the cache directory, so a later
            // call never overwrites an earlier photo.
            File photo = File.createTempFile("photo", ".png", ksjz.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Square ARGB bitmaps of the given side, compressed to PNG, give files whose bytes
                // differ by size.
                Bitmap.createBitmap(sizes[i], sizes[i], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths[i] = photo.getPath();
        }
        // Delivers RESULT_OK with the paths under PATHS to the request recorded above, as the
        // gallery's own result would.
        shadowOf(ksjz).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PATHS", paths));
    }

    @Test
    public void listsGeneralPractitioners() {
        login();
        WZActivity wz = start(WZActivity.class);
        // wz_btn2 is the general practitioner route.
        click(wz, R.id.wz_btn2);
        QKYSActivity qkys = waitForNext(wz, QKYSActivity.class);
        ListView list = list(qkys, R.id.ptrlv);
        waitForRows(list, R.id.tvName, Arrays.asList("陈晓燕", "刘明"));

        // a pull sends the search text; without the network it ends and says so
        PullToRefreshListView pull = qkys.findViewById(R.id.ptrlv);
        type(qkys, R.id.etQuery, "刘明");
        pull.setRefreshing();
        // With a name typed, the pull returns only that doctor, which shows the query went with
        // the refresh.
        waitForRows(list, R.id.tvName, Collections.singletonList("刘明"));
        // Stopping the server makes the next pull fail. The refresh must still end, so the spinner
        // does not stay on.
        server.stop();
        pull.setRefreshing();
        assertEquals("现在网络不给力，请稍候再来吧～", waitForToast());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void listsTheGeneralPractitionersOfTheDepartmentGiven() {
        login();
        // A Depart built from JSON with id 1001 is handed to QKYSActivity as the depart extra.
        Depart cardiology = new Gson().fromJson("{\"id\":\"1001\",\"name\":\"心血管内科\"}", Depart.class);
        QKYSActivity qkys = start(QKYSActivity.class, new Intent(RuntimeEnvironment.getApplication(), QKYSActivity.class).putExtra("depart", cardiology));
        // The reply for this department holds no doctors, which the screen answers with the 暂无数据
        // toast and its visible tvHint.
        assertEquals("暂无数据", waitForToast());
        assertEquals(View.VISIBLE, qkys.findViewById(R.id.tvHint).getVisibility());
    }
}
