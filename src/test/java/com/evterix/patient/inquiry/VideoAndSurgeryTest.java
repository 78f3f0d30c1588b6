/*
 * Tests video consultation and surgery requests after login(). surgeons opens SPWZListActivity
 * from SPWZActivity and waits for its header doctor. The tests check the video doctor list, and
 * the surgeon list leading to ExpertActivity. They submit a condition in TJBQActivity for the
 * listed surgeons and for one chosen surgeon with photos. They also check that WDSSActivity pages
 * its list. Requests a test submits show up in the WDSS list it reads at its end.
 */
package com.evterix.patient.inquiry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.ui.activity.ExpertActivity;
import com.evterix.patient.ui.activity.SPWZActivity;
import com.evterix.patient.ui.activity.SPWZListActivity;
import com.evterix.patient.ui.activity.TJBQActivity;
import com.evterix.patient.ui.activity.WDSSActivity;
import com.evterix.patient.ui.activity.ZXWZListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video consultation and surgery requests (SPWZ → ZXWZList, SPWZList → TJBQ / Expert) and my surgeries (WDSS). */
public class VideoAndSurgeryTest extends InquiryAppTest {

    private static SPWZListActivity surgeons(SPWZActivity spwz) {
        // myzdnew_yuyue opens the surgeon list, whose tv1 shows the header doctor's name once the
        // data is in.
        click(spwz, R.id.myzdnew_yuyue);
        SPWZListActivity list = waitForNext(spwz, SPWZListActivity.class);
        waitFor(() -> "张建国".equals(((TextView) list.findViewById(R.id.tv1)).getText().toString()));
        return list;
    }

    @Test
    public void listsVideoDoctorsAndSurgeons() {
        login();
        SPWZActivity spwz = start(SPWZActivity.class);
        // bCommit goes to the video doctors list.
        click(spwz, R.id.bCommit);
        ZXWZListActivity video = waitForNext(spwz, ZXWZListActivity.class);
        waitForRows(list(video, R.id.ptrlv), R.id.tvName, Arrays.asList("张建国", "李淑芬"));

        SPWZListActivity surgeons = surgeons(spwz);
        assertEquals("北京协和医院", ((TextView) surgeons.findViewById(R.id.tv2)).getText().toString());
        ListView list = list(surgeons, R.id.ptrlv);
        waitForRows(list, R.id.tvName, Arrays.asList("李淑芬", "王强"));
        clickRow(list, 1);
        Intent expert = nextIntent(surgeons, ExpertActivity.class);
        // Row 1 opens ExpertActivity with the Doctor object itself as the serializable DOCTOR
        // extra.
        assertEquals("王强", ((Doctor) expert.getSerializableExtra("DOCTOR")).getDocName());
    }

    @Test
    public void submitsAConditionForSurgeryMatching() {
        login();
        SPWZListActivity surgeons = surgeons(start(SPWZActivity.class));
        click(surgeons, R.id.btnCommit);
        TJBQActivity tjbq = waitForNext(surgeons, TJBQActivity.class);
        click(tjbq, R.id.btnCommit);
        // Submitting with no condition text is refused with a toast.
        assertEquals("请输入病情信息", waitForToast());

        type(tjbq, R.id.etInfo, "腰椎间盘突出，保守治疗无效，希望手术");
        click(tjbq, R.id.btnCommit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog opens once the request is accepted, and pressing its button closes
        // TJBQActivity.
        assertTrue(((TextView) done.findViewById(R.id.dialog_text)).getText().toString().startsWith("您的挂号申请已提交"));
        done.findViewById(R.id.dialog_sure).performClick();
        assertTrue(tjbq.isFinishing());

        WDSSActivity wdss = start(WDSSActivity.class);
        waitForRows(list(wdss, R.id.ptrl_wdss), R.id.tvTitle, Arrays.asList("预约手术-张建国", "预约手术-李淑芬"));
    }

    @Test
    public void mySurgeriesLoadTheNextPageAtTheEnd() {
        login();
        // A Doctor built from JSON, together with oneDoc true, makes TJBQActivity send the request
        // for this one doctor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TJBQActivity.class)
                .putExtra("doc", new com.google.gson.Gson().fromJson("{\"docId\":\"d3\",\"docName\":\"王强\"}", Doctor.class)).putExtra("oneDoc", true);
        // Twelve submissions give more rows than one page. The first page holds 10, and after the
        // next page there are 13.
        for (int i = 0; i < 12; i++) {
            TJBQActivity tjbq = start(TJBQActivity.class, intent);
            type(tjbq, R.id.etInfo, "术后复查" + i);
            // The count of dialogs is taken before the click, so waitForDialog waits for a new
            // dialog and not the previous round's.
            int shown = dialogsShown();
            click(tjbq, R.id.btnCommit);
            waitForDialog(shown, dialog -> dialog.findViewById(R.id.dialog_sure) != null);
        }
        WDSSActivity wdss = start(WDSSActivity.class);
        ListView mine = list(wdss, R.id.ptrl_wdss);
        waitFor(() -> adapter(mine).getCount() == 10);
        // scrolling to the last row asks for the next page; a refused one is asked for again
        server.setFrozen("13800000001", true);
        // setSelection(10) scrolls past the last loaded row, which asks for page two. The frozen
        // account makes the server refuse it with 账户已冻结.
        mine.setSelection(10);
        assertEquals("账户已冻结", waitForToast());
        server.setFrozen("13800000001", false);
        // After unfreezing, the pull-up handler is called directly to ask for the page again,
        // giving 10 + 3 = 13 rows.
        wdss.onPullUpToRefresh(wdss.findViewById(R.id.ptrl_wdss));
        waitFor(() -> adapter(mine).getCount() == 13);
    }

    @Test
    public void asksOneSurgeonWithPhotos() throws Exception {
        login();
        Doctor wang = new com.google.gson.Gson().fromJson("{\"docId\":\"d3\",\"docName\":\"王强\"}", Doctor.class);
        TJBQActivity tjbq = start(TJBQActivity.class, new Intent(RuntimeEnvironment.getApplication(), TJBQActivity.class)
                .putExtra("doc", wang).putExtra("oneDoc", true));
        click(tjbq, R.id.ivAddImage);
        shadowOf(tjbq).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_camera).performClick();
        // The camera is started for a result, and its output URI carries the app's FileProvider
        // authority.
        Intent camera = shadowOf(tjbq).getNextStartedActivityForResult().intent;
        assertEquals("com.evterix.patient.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        click(tjbq, R.id.ivAddImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(tjbq).getNextStartedActivityForResult();
        // Nine photos is the limit: the row fills to 9, and a further tap only shows a toast.
        String[] paths = new String[9];
        for (int i = 0; i < paths.length; i++) {
            // Fixed names photo0 to photo8 in the cache directory are overwritten on each run.
            File photo = new File(tjbq.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths[i] = photo.getPath();
        }
        shadowOf(tjbq).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PATHS", paths));
        assertEquals(9, ((LinearLayout) tjbq.findViewById(R.id.llImage)).getChildCount());
        click(tjbq, R.id.ivAddImage);
        assertEquals("您已经添加了9张照片，点击照片删除后才能添加照片", waitForToast());

        type(tjbq, R.id.etInfo, "膝关节置换术后复查");
        click(tjbq, R.id.btnCommit);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        WDSSActivity wdss = start(WDSSActivity.class);
        // The single-surgeon request is listed as 异地手术 with the chosen doctor, ahead of the
        // existing 预约手术 entry.
        waitForRows(list(wdss, R.id.ptrl_wdss), R.id.tvTitle, Arrays.asList("异地手术-王强", "预约手术-李淑芬"));
    }
}
