/*
 * Robolectric tests of the expert clinic list and the doctor page, run against the test server
 * after login. The list test searches by text, filters by area and department through two-column
 * pick dialogs, and checks paging and pull-to-refresh. It does this by comparing the shown names,
 * in order, with expected lists. The other tests check three things: the follow box stays disabled
 * until the follow state loads, unfollowing asks for confirmation and shows on the 我的医生 tab, and a
 * followed doctor opens from that tab. The last test also checks that a page opened without a
 * doctor closes.
 */
package com.evterix.patient.doctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.DoctorActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.ZJMZActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpertClinicTest extends DoctorAppTest {

    /**
     * The first page in the order the server returns it; rows are compared as whole lists, so a
     * duplicated or missing row fails.
     */
    private static final List<String> ALL = Arrays.asList("挂号小助手", "张建国", "李淑芬", "王强", "陈晓燕", "刘明");

    /** Waits until the list shows the given doctors. */
    private static void waitForRows(ListView list, List<String> names) {
        // Polls until the names are exactly equal, order included; an empty list matches a list
        // with no rows below its header.
        waitFor(() -> rows(list, R.id.tvName).equals(names));
    }

    /** Picks an entry in the left, then (when right >= 0) the right list of an area/department dialog. */
    private static void pick(int left, int right) {
        // The area and department pickers are the latest dialog shown; position 0 of lv1 is the
        // all entry, which is picked alone by passing right as -1.
        Dialog dialog = latestDialog();
        ListView lv1 = dialog.findViewById(R.id.lv1), lv2 = dialog.findViewById(R.id.lv2);
        lv1.performItemClick(null, left, left);
        if (right >= 0)
            lv2.performItemClick(null, right, right);
    }

    @Test
    public void searchesDoctorsByTextAreaAndDepartmentWithPaging() {
        login();
        ZJMZActivity zjmz = openExpertClinic();
        PullToRefreshListView pull = zjmz.findViewById(R.id.ptrlv);
        ListView list = pull.getRefreshableView();
        assertEquals(ALL, rows(list, R.id.tvName));

        // the next page is empty: the rows stay, none twice
        zjmz.onPullUpToRefresh(pull);
        waitFor(() -> !pull.isRefreshing());
        assertEquals(ALL, rows(list, R.id.tvName));

        EditText query = zjmz.findViewById(R.id.etQuery);
        query.setText("关节");
        // Typing any text shows the clear button.
        assertEquals(View.VISIBLE, zjmz.findViewById(R.id.tvClear).getVisibility());
        // The keyboard's search action starts the search; typing alone does not.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, Collections.singletonList("王强"));

        query.setText("无此医生");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, Collections.emptyList());
        // With no match, the hint is shown; clearing the query reloads every row and hides the
        // hint again.
        assertEquals(View.VISIBLE, zjmz.findViewById(R.id.tvHint).getVisibility());

        click(zjmz, R.id.tvClear);
        waitForRows(list, ALL);
        assertEquals(View.GONE, zjmz.findViewById(R.id.tvHint).getVisibility());

        click(zjmz, R.id.tvQBDQ);
        // Area and department filters combine: the area leaves two doctors, the department within
        // it leaves one, and resetting either filter brings back the wider list.
        pick(1, 0); // 北京市 / 东城区
        waitForRows(list, Arrays.asList("张建国", "王强"));
        // The filter label shows the sub-entry that was picked.
        assertEquals("东城区", ((TextView) zjmz.findViewById(R.id.tvQBDQ)).getText().toString());

        click(zjmz, R.id.tvQBKS);
        pick(1, 0); // 内科 / 心血管内科
        waitForRows(list, Collections.singletonList("张建国"));
        assertEquals("心血管内科", ((TextView) zjmz.findViewById(R.id.tvQBKS)).getText().toString());

        click(zjmz, R.id.tvQBKS);
        pick(0, -1); // 全部科室
        waitForRows(list, Arrays.asList("张建国", "王强"));

        click(zjmz, R.id.tvQBDQ);
        pick(0, -1); // 全部地区
        waitForRows(list, ALL);

        // pulling down reloads the first page in place of the rows shown
        pull.setRefreshing();
        // The rows must equal ALL after the refresh, so the first page replaced the shown rows
        // instead of being appended to them.
        waitFor(() -> !pull.isRefreshing());
        assertEquals(ALL, rows(list, R.id.tvName));
    }

    @Test
    public void theFollowBoxOpensOnceTheFollowStateIsKnown() {
        login();
        ZJMZActivity zjmz = openExpertClinic();
        ListView list = list(zjmz, R.id.ptrlv);
        clickRow(list, rows(list, R.id.tvName).indexOf("张建国"));
        // created, the page has asked for the state; its reply waits for the main looper
        ActivityController<DoctorActivity> page = Robolectric.buildActivity(DoctorActivity.class, nextIntent(zjmz, DoctorActivity.class)).create();
        CheckBox follow = page.get().findViewById(R.id.cbJGZ);
        // The box is not clickable until the reply with the follow state is handled.
        assertFalse(follow.isClickable());
        page.start().resume().visible();
        // After start, resume and visible, the looper delivers the reply; the box then becomes
        // clickable, and it is checked because this doctor is already followed.
        waitFor(follow::isClickable);
        assertTrue(follow.isChecked());
    }

    @Test
    public void showsTheDoctorAndFollowsAndUnfollowsHim() {
        MainActivity main = login();
        // openDoctor waits until the sex field is filled, so the profile fields are loaded by this
        // point.
        DoctorActivity doctor = openDoctor(openExpertClinic(), "张建国");
        assertEquals("男", ((TextView) doctor.findViewById(R.id.tvSex)).getText().toString());
        assertEquals("北京市东城区", ((TextView) doctor.findViewById(R.id.tvArea)).getText().toString());
        assertEquals("北京协和医院", ((TextView) doctor.findViewById(R.id.tvHospital)).getText().toString());
        assertEquals("心血管内科", ((TextView) doctor.findViewById(R.id.tvDepart)).getText().toString());
        assertEquals(1, ((ViewGroup) doctor.findViewById(R.id.llPics)).getChildCount());
        CheckBox follow = doctor.findViewById(R.id.cbJGZ);
        // The follow state arrives separately from the profile, which is why a second wait is
        // needed.
        waitFor(follow::isChecked);
        assertEquals("已关注", follow.getText().toString());

        // unfollowing asks first
        follow.performClick();
        // The tap leaves the box checked: the confirmation dialog decides, and only its positive
        // button unfollows.
        assertTrue(follow.isChecked());
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("取消关注后，获得亲亲卡的可能性将会下降", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !follow.isChecked());
        assertEquals("加关注", follow.getText().toString());

        yjTab(main, 0);
        PullToRefreshListView myDoctors = main.findViewById(R.id.ptrlv1);
        // After unfollowing, 我的医生 lists no doctors.
        waitForRows(myDoctors.getRefreshableView(), Collections.emptyList());

        // Following again needs no confirmation, and the list shows the doctor only after a
        // pull-down refresh.
        follow.performClick();
        waitFor(follow::isChecked);
        myDoctors.setRefreshing();
        waitForRows(myDoctors.getRefreshableView(), Collections.singletonList("张建国"));
    }

    @Test
    public void opensAFollowedDoctorFromMyDoctors() {
        MainActivity main = login();
        yjTab(main, 0);
        ListView myDoctors = list(main, R.id.ptrlv1);
        // The test account starts with one followed doctor.
        waitForRows(myDoctors, Collections.singletonList("张建国"));
        clickRow(myDoctors, 0);
        DoctorActivity doctor = waitForNext(main, DoctorActivity.class);
        assertEquals("张建国", ((TextView) doctor.findViewById(R.id.tvName)).getText().toString());
        waitFor(((CheckBox) doctor.findViewById(R.id.cbJGZ))::isChecked);
        // The goods text is filled from the loaded profile.
        assertFalse(((TextView) doctor.findViewById(R.id.tvGoods)).getText().toString().isEmpty());
        // opened without a doctor, the page says so and closes
        assertTrue(start(DoctorActivity.class).isFinishing());
        assertEquals("数据异常", waitForToast());
    }
}
