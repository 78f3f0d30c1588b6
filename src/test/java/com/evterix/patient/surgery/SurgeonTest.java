/*
 * Robolectric tests drive the surgeon flow: the surgeon list and its search, an expert's page, the
 * three request forms, and the new requests in the home screen's list. The helpers list and text
 * read the app's pull-to-refresh lists and text fields. openSurgeons starts the list and waits for
 * its data, and request fills and submits one form from an expert page. The tests use AppTest's
 * login, start, waitFor and waitForNext, and its server, whose frozen flag decides whether a
 * submission is refused. One test keeps a paused MainActivity controller, so resuming it makes the
 * home list reload the requests sent meanwhile.
 */
package com.evterix.patient.surgery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.entity.net.Message;
import com.evterix.patient.entity.net.Surgery;
import com.evterix.patient.ui.activity.ExpertActivity;
import com.evterix.patient.ui.activity.GalleryActivity;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MYZDActivity;
import com.evterix.patient.ui.activity.MYZDXXActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.YDSSActivity;
import com.evterix.patient.ui.activity.YYHZActivity;
import com.evterix.patient.ui.activity.YYSSActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 名医主刀：找专家、专家详情、邀约会诊 / 预约手术 / 异地手术 */
public class SurgeonTest extends AppTest {

    /**
     * Unwraps the PullToRefreshListView into its inner ListView, so adapter counts, items and
     * clicks act on real rows; that adapter counts a header row, hence the 1 + n counts in these
     * tests.
     */
    static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * Works for EditText ids too, since EditText extends TextView; an id naming any other view
     * type throws ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens 名医主刀 as the home tile does (MyzdClickListener: no extras); waits for the surgeons. */
    static MYZDActivity openSurgeons() {
        MYZDActivity myzd = start(MYZDActivity.class);
        ListView list = list(myzd, R.id.ptrlv);
        // A count of 1 is only the header, so more than 1 means at least one surgeon has loaded.
        waitFor(() -> list.getAdapter().getCount() > 1);
        return myzd;
    }

    @Test
    public void findsSurgeonAndShowsHisPage() {
        login();
        MYZDActivity myzd = openSurgeons();
        ListView list = list(myzd, R.id.ptrlv);
        // the famous surgeons only (row 0 is the list's header)
        assertEquals(1 + 3, list.getAdapter().getCount());

        EditText query = myzd.findViewById(R.id.etQuery);
        query.setText("冠心病");
        // Sends the keyboard's search action to the query field, which is what starts the search
        // here; no button is pressed.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Header plus exactly one match for the query.
        waitFor(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals("张建国", ((Doctor) list.getAdapter().getItem(1)).getDocName());

        // Position 1 is the first surgeon; position 0 would be the header.
        list.performItemClick(null, 1, 1);
        ExpertActivity expert = waitForNext(myzd, ExpertActivity.class);
        assertEquals("张建国", text(expert, R.id.tvName));
        assertEquals("主任医师", text(expert, R.id.tvTitle));
        // Name and title are checked without waiting, so they are there when the page opens, while
        // sex is filled only after a later load and must be waited for.
        waitFor(() -> text(expert, R.id.tvSex).length() > 0);
        assertEquals("男", text(expert, R.id.tvSex));
        assertEquals(View.VISIBLE, expert.findViewById(R.id.llPic).getVisibility());
        assertEquals(1, ((ViewGroup) expert.findViewById(R.id.llPics)).getChildCount());
    }

    @Test
    public void anExpertPageWithoutItsDoctorSaysSoAndCloses() {
        // Started with no extras at all, so the page has no doctor to show.
        ExpertActivity expert = start(ExpertActivity.class);
        assertEquals("数据异常", waitForToast());
        assertTrue(expert.isFinishing());
    }

    /** Fills a request form opened by the button, with an optional photo from the gallery, and sends it. */
    private static void request(Activity from, int button, Class<? extends Activity> form, String photo) {
        click(from, button);
        Activity page = waitForNext(from, form);
        // The form arrives with name and mobile already filled, so only the description is typed.
        assertEquals("张三", text(page, R.id.etName));
        assertEquals("13800000001", text(page, R.id.etMobile));
        type(page, R.id.etContent, "腰椎间盘突出，保守治疗无效");
        if (photo != null) {
            ((ViewGroup) page.findViewById(R.id.llIV)).getChildAt(0).findViewById(R.id.iv).performClick();
            // Tapping the first image slot starts GalleryActivity for a result; the test answers
            // it with RESULT_OK and a PATHS array holding the one photo path, as a gallery pick
            // would.
            Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("PATHS", new String[]{photo}));
        }
        // Counts the dialogs shown so far, so waitForAlert waits for a newer one; request runs
        // three times on the same expert, and an earlier notice must not satisfy the wait.
        int shown = dialogsShown();
        click(page, R.id.bCommit);
        AlertDialog notice = waitForAlert(shown);
        // All three forms show the same yyss_msg notice after a successful send.
        assertEquals(page.getString(R.string.yyss_msg), shadowOf(notice).getMessage().toString());
        // Only after the notice's neutral button is pressed does the form finish, which the next
        // line waits for.
        notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(page::isFinishing);
    }

    @Test
    public void requestsConsultationSurgeryAndRemoteSurgery() throws IOException {
        // The photo lives in the app's files directory, so the form can read it back by path.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ct.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a few bytes so the file exists and is not empty.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        MainActivity main = login();
        // A second, controllable MainActivity with the login's intent, so the test can pause it
        // while requesting and resume it afterwards.
        ActivityController<MainActivity> home = launch(MainActivity.class, main.getIntent());
        ListView mine = SurgeryThreadTest.openMySurgeries(home.get());
        // One request exists before the test sends any.
        waitFor(() -> mine.getAdapter().getCount() == 1 + 1);
        // Paused here, so resume() later makes the tab reload and show the new requests.
        home.pause();

        MYZDActivity myzd = openSurgeons();
        list(myzd, R.id.ptrlv).performItemClick(null, 1, 1);
        ExpertActivity expert = waitForNext(myzd, ExpertActivity.class);
        request(expert, R.id.tvYYHZ, YYHZActivity.class, null);
        request(expert, R.id.tvYYSS, YYSSActivity.class, null);
        // Only the remote-surgery request attaches the photo.
        request(expert, R.id.tvYDSS, YDSSActivity.class, photo.getPath());

        // back at home, the tab 名医主刀 shows the new requests
        home.resume();
        // Header, the three new requests and the earlier one.
        waitFor(() -> mine.getAdapter().getCount() == 1 + 4);
        // Newest first, so the order is the reverse of the order sent: remote, then appointment,
        // then consultation.
        assertEquals("异地手术-张建国", ((Surgery) mine.getAdapter().getItem(1)).getTitle());
        assertEquals("预约手术-张建国", ((Surgery) mine.getAdapter().getItem(2)).getTitle());
        assertEquals("邀约会诊-张建国", ((Surgery) mine.getAdapter().getItem(3)).getTitle());
        assertEquals("未处理", ((Surgery) mine.getAdapter().getItem(1)).getStatus());

        mine.performItemClick(null, 1, 1);
        MYZDXXActivity thread = waitForNext(home.get(), MYZDXXActivity.class);
        ListView messages = list(thread, R.id.ptrlv);
        waitFor(() -> messages.getAdapter().getCount() == 1 + 1);
        Message sent = (Message) messages.getAdapter().getItem(1);
        assertEquals("腰椎间盘突出，保守治疗无效", sent.getContent());
        // The single picture is the photo sent with the remote-surgery request.
        assertEquals(1, sent.getPics().size());
    }

    @Test
    public void refusesEmptyFieldsAndFrozenAccount() {
        login();
        MYZDActivity myzd = openSurgeons();
        // The action bar's right icon opens a list dialog; its item 1 leads to the appointment
        // form.
        myzd.getActionBar().getCustomView().findViewById(R.id.ivRight).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        YYSSActivity form = waitForNext(myzd, YYSSActivity.class);

        // Checks run in the order name, mobile, description; each commit stops at the first empty
        // one and shows its toast.
        type(form, R.id.etName, "");
        click(form, R.id.bCommit);
        assertEquals("请填写患者姓名", waitForToast());
        type(form, R.id.etName, "张三");
        type(form, R.id.etMobile, "");
        click(form, R.id.bCommit);
        assertEquals("请填写手机号码", waitForToast());
        type(form, R.id.etMobile, "13800000001");
        click(form, R.id.bCommit);
        assertEquals("请描述一下您的问题", waitForToast());

        type(form, R.id.etContent, "想请专家会诊");
        // Freezing only after every field is valid leaves the frozen account as the only reason to
        // refuse; the number is the one the form carries.
        server.setFrozen("13800000001", true);
        // Read before the commit because the expected toast ends with this phone number.
        String kfPhone = UserSession.getUser().getKfPhone();
        click(form, R.id.bCommit);
        assertEquals("账户已冻结，请联系客服" + kfPhone, waitForToast());
        // A frozen account is sent on to the login screen.
        waitForNext(form, LoginActivity.class);
    }
}
