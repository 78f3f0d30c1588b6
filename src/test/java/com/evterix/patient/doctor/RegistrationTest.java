/*
 * Drives doctor booking through the UI and checks where each booking ends up in the user's
 * registrations. myRegistrations logs in and waits for the 我的挂号 list (tab 2) to show its one
 * seeded entry. book then opens a doctor's page from the expert clinic and its booking screen, and
 * acknowledge submits the form and dismisses the success notice. Each booking test checks the date
 * validation toasts, fills the form and goes back to tab 2. It expects the new entry at row 0,
 * above the seeded one. A third test starts the plain booking screen with no doctor at all.
 */
package com.evterix.patient.doctor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.DoctorActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.YYGHActivity;
import com.evterix.patient.ui.activity.YYGHQQActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends DoctorAppTest {

    /**
     * Slash-separated, zero-padded year/month/day: the form the booking date fields show and
     * accept.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private static String text(android.app.Activity activity, int id) {
        // The cast needs the id to name a TextView or a subclass such as EditText; any other view
        // throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps 预约挂号 on the doctor's page and opens the booking screen it starts. */
    private static <T extends android.app.Activity> T book(String doctorName, Class<T> screen) {
        DoctorActivity doctor = openDoctor(openExpertClinic(), doctorName);
        click(doctor, R.id.tvYYGH);
        // Returns the screen the doctor page started, typed as the requested booking class, so
        // callers can read its fields directly.
        return waitForNext(doctor, screen);
    }

    /** Sends the form, waits for the success notice it shows, checks it and taps 我知道了. */
    private static void acknowledge(android.app.Activity screen, int commit) {
        // Counted before the click so that waitForAlert can tell the alert the commit opens from
        // any dialog shown earlier.
        int shown = dialogsShown();
        click(screen, commit);
        AlertDialog done = waitForAlert(shown);
        // The expected message is the yygh_msg string resource followed directly by the customer
        // service number.
        assertEquals(screen.getString(R.string.yygh_msg) + "400-800-1234", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Returns only once the booking screen is closing, so a caller's list check runs after it
        // has gone.
        waitFor(screen::isFinishing);
    }

    /** Logs in and shows 我的挂号 with the seeded registration. */
    private static MainActivity myRegistrations() {
        MainActivity main = login();
        yjTab(main, 2);
        ListView mine = list(main, R.id.ptrlv3);
        // Baseline: exactly one row, with doctor 张建国. The booking tests later wait for this list
        // to become two rows with the new one first.
        waitFor(() -> rows(mine, R.id.tvDoc).equals(Arrays.asList("张建国")));
        // Leaves tab 2 before booking; each test later switches back to it and waits for the
        // changed list.
        yjTab(main, 0);
        return main;
    }

    @Test
    public void booksADoctorOnADayAndSeesItUnderMyRegistrations() {
        // Logging in first keeps the home screen alive under the booking screen, so its list can
        // be checked afterwards.
        MainActivity main = myRegistrations();
        YYGHActivity yygh = book("王强", YYGHActivity.class);
        // The form arrives filled with the doctor's name, area, hospital and department, and with
        // today's date.
        assertEquals("王强", text(yygh, R.id.etName));
        assertEquals("北京市东城区", text(yygh, R.id.etArea));
        assertEquals("北京协和医院", text(yygh, R.id.etHospital));
        assertEquals("骨科", text(yygh, R.id.etDepart));
        assertEquals(LocalDate.now().format(DAY), text(yygh, R.id.etDate));

        // Yesterday is refused with one toast; an empty date gets a different one, 时间格式出错.
        type(yygh, R.id.etDate, LocalDate.now().minusDays(1).format(DAY));
        click(yygh, R.id.bCommit);
        assertEquals("预约日期不能小于当前日期", waitForToast());
        type(yygh, R.id.etDate, "");
        click(yygh, R.id.bCommit);
        assertEquals("时间格式出错", waitForToast());

        LocalDate day = LocalDate.now().plusDays(3);
        click(yygh, R.id.etDate);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePickerDialog months are zero-based, so a date in March is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked day is written back into the field in the DAY format before the form is sent.
        waitFor(() -> text(yygh, R.id.etDate).equals(day.format(DAY)));
        acknowledge(yygh, R.id.bCommit);

        yjTab(main, 2);
        ListView mine = list(main, R.id.ptrlv3);
        // The new booking is listed first. Its time and department rows, read at index 0, match
        // what was booked.
        waitFor(() -> rows(mine, R.id.tvDoc).equals(Arrays.asList("王强", "张建国")));
        assertEquals(day.format(DAY), rows(mine, R.id.tvRegTime).get(0));
        assertEquals("骨科", rows(mine, R.id.tvDepart).get(0));
    }

    @Test
    public void bookingWithoutADoctorSaysSoAndCloses() {
        // Started with no extras, the booking screen has no doctor to book.
        YYGHActivity yygh = start(YYGHActivity.class);
        assertEquals("数据异常", waitForToast());
        // The screen finishes straight after showing the toast.
        assertTrue(yygh.isFinishing());
    }

    @Test
    public void booksThroughTheRegistrationHelper() {
        MainActivity main = myRegistrations();
        // The helper appears on the same doctor list, but its booking button starts the free-form
        // YYGHQQActivity.
        YYGHQQActivity helper = book("挂号小助手", YYGHQQActivity.class);
        // With every field empty, the toast reported is the one for the missing remark.
        click(helper, R.id.yyghqq_bCommit);
        assertEquals("请填写备注信息", waitForToast());

        click(helper, R.id.yyghqq_etArea);
        // The area dialog holds two lists. Picking position 1 in lv1 and then in lv2 fills the
        // field as province and district joined by "-".
        Dialog areas = latestDialog();
        ((ListView) areas.findViewById(R.id.lv1)).performItemClick(null, 1, 1); // 北京市
        ((ListView) areas.findViewById(R.id.lv2)).performItemClick(null, 1, 1); // 海淀区
        waitFor(() -> text(helper, R.id.yyghqq_etArea).equals("北京市-海淀区"));

        click(helper, R.id.yyghqq_etDepart);
        // Counted before choosing 自定义, which opens a further alert with a text field.
        int shown = dialogsShown();
        ((ListView) latestDialog().findViewById(R.id.lv1)).performItemClick(null, 4, 4); // 自定义
        AlertDialog custom = waitForAlert(shown);
        ((TextView) custom.findViewById(R.id.et)).setText("疼痛科");
        // The text typed into that alert becomes the department field once its positive button is
        // pressed.
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(helper, R.id.yyghqq_etDepart).equals("疼痛科"));

        type(helper, R.id.yyghqq_etHospital, "北京大学第三医院");
        type(helper, R.id.yyghqq_etQiwangDot, "李医生");
        type(helper, R.id.yyghqq_etBeizhu, "腰痛两周，想挂专家号");
        // The same past-date rule as the booking screen applies here; tomorrow is then accepted.
        type(helper, R.id.yyghqq_etDate, LocalDate.now().minusDays(1).format(DAY));
        click(helper, R.id.yyghqq_bCommit);
        assertEquals("预约日期不能小于当前日期", waitForToast());
        type(helper, R.id.yyghqq_etDate, LocalDate.now().plusDays(1).format(DAY));
        acknowledge(helper, R.id.yyghqq_bCommit);

        yjTab(main, 2);
        ListView mine = list(main, R.id.ptrlv3);
        // The desired doctor typed into the form, 李医生, is what the list shows in the doctor
        // column.
        waitFor(() -> rows(mine, R.id.tvDoc).equals(Arrays.asList("李医生", "张建国")));
        // The list shows the area without the "-" the form used: 北京市-海淀区 appears as 北京市海淀区.
        assertEquals("北京市海淀区", rows(mine, R.id.tvArea).get(0));
        assertEquals("北京大学第三医院", rows(mine, R.id.tvHospital).get(0));
        assertEquals("疼痛科", rows(mine, R.id.tvDepart).get(0));
    }
}
