/*
 * Exercises the profile screen WDZLActivity, opened from the "me" tab. The main test checks its
 * loaded fields, picks an avatar from the device gallery and a background, and edits name, sex,
 * area and birthday. It saves and checks the result on home and after a new login. Pickers are run
 * by hand: pick starts the screen the profile asked for, and returnResult passes that screen's
 * result back through receiveResult. Other tests cover picking an area after the in-memory session
 * is wiped, name and birthday validation, and the province-to-city picker chain.
 */
package com.evterix.patient.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.doctor.PhoneGallery;
import com.evterix.patient.entity.net.City;
import com.evterix.patient.ui.activity.BGActivity;
import com.evterix.patient.ui.activity.CityActivity;
import com.evterix.patient.ui.activity.GalleryActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.ProvinceActivity;
import com.evterix.patient.ui.activity.WDZLActivity;
import com.evterix.patient.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends HomeScreens {

    private static WDZLActivity openProfile(MainActivity main) {
        tab(main, 3);
        click(main, R.id.llWDZL);
        WDZLActivity profile = start(WDZLActivity.class, opened(main, WDZLActivity.class));
        // The birthday field fills once profile data has loaded, so callers read loaded values
        // rather than an empty form.
        waitFor(() -> !text(profile, R.id.etBirth).isEmpty());
        return profile;
    }

    /** Starts the screen the profile asked for, lets the test act on it, and hands its result back. */
    private static <T extends Activity> T pick(WDZLActivity profile, int row, Class<T> picker) {
        click(profile, row);
        Intent intent = opened(profile, picker);
        return start(picker, intent);
    }

    private static void returnResult(WDZLActivity profile, Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker must already be finishing. Its request intent, result code and result data
        // are then handed to the profile, as onActivityResult would receive them.
        shadowOf(profile).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void editedProfileIsSavedAndShowsOnHome() throws Exception {
        ActivityController<MainActivity> home = loginHome();
        MainActivity main = home.get();
        WDZLActivity profile = openProfile(main);
        // Pausing home while the profile is on top, and resuming it later, lets the test see what
        // home shows when the user comes back.
        home.pause();
        assertEquals("张三", text(profile, R.id.etName));
        assertEquals("男", text(profile, R.id.etSex));
        assertEquals("北京市-海淀区", text(profile, R.id.etArea));
        assertEquals("1985-06-15", text(profile, R.id.etBirth));

        // Puts one photo on the device and returns its file; the gallery then lists exactly that
        // one.
        File photo = PhoneGallery.install();
        GalleryActivity gallery = pick(profile, R.id.llAvatar, GalleryActivity.class);
        GridView photos = gallery.findViewById(R.id.gv);
        waitFor(() -> photos.getAdapter().getCount() == 1);
        photos.performItemClick(null, 0, 0);
        assertEquals("1", text(gallery, R.id.tvNum));
        // The counter reads 1 selected out of a maximum of 1.
        assertEquals("/1", text(gallery, R.id.tvMax));
        click(gallery, R.id.bCommit);
        returnResult(profile, gallery);

        BGActivity backgrounds = pick(profile, R.id.llBg, BGActivity.class);
        ListView list = backgrounds.findViewById(R.id.lv);
        // Position 3 gives drawable bg4, and the saved background number checked after the new
        // login is also 3.
        list.performItemClick(null, 3, 3);
        returnResult(profile, backgrounds);
        assertEquals(R.drawable.bg4, shadowOf(((ImageView) profile.findViewById(R.id.ivBg)).getDrawable()).getCreatedFromResId());

        type(profile, R.id.etName, "王五");
        click(profile, R.id.etSex);
        // Item 1 of the sex choice is 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(profile, R.id.etSex));
        click(profile, R.id.etArea);
        ListView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.lv1);
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.lv2);
        provinces.performItemClick(null, 1, 1);
        // Position 1 in each list gives 上海市-徐汇区, joined by "-" as in the form.
        cities.performItemClick(null, 1, 1);
        idle();
        assertEquals("上海市-徐汇区", text(profile, R.id.etArea));
        click(profile, R.id.etBirth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: 4 is May, shown as 1990-05-20.
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1990-05-20", text(profile, R.id.etBirth));

        click(profile, R.id.bCommit);
        assertEquals("资料已保存", waitForToast());
        assertTrue(profile.isFinishing());
        // The avatar URL stored in the session serves exactly the bytes of the photo that was
        // picked.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetchBytes(UserSession.getUser().getPic()));

        // back on the home tab
        home.resume();
        // After resuming, selecting tab 0 shows the new name and background on the home card.
        tab(main, 0);
        assertEquals("王五", text(main, R.id.tvName));
        assertEquals(R.drawable.bg4, shadowOf(((ImageView) main.findViewById(R.id.ivBg)).getDrawable()).getCreatedFromResId());

        // the stand-in keeps it: a new log-in and the profile show it
        UserSession.clear();
        // The session is cleared before logging in again, so the edited values can only come back
        // from the server.
        MainActivity again = login();
        assertEquals("王五", UserSession.getUser().getUsername());
        assertEquals(3, UserSession.getUser().getBackidNum());
        WDZLActivity reopened = openProfile(again);
        assertEquals("女", text(reopened, R.id.etSex));
        assertEquals("上海市-徐汇区", text(reopened, R.id.etArea));
        assertEquals("1990-05-20", text(reopened, R.id.etBirth));
    }

    @Test
    public void afterARestartTheSavedUserStillPicksAnArea() {
        login();
        // the app ends: its memory goes, what it saved stays
        ReflectionHelpers.setStaticField(UserSession.class, "user", null);
        // Clears, by reflection, the static user and the banks, departments and provinces lists,
        // so the later area pick works only if the app fills them again.
        for (String list : new String[]{"banks", "departments", "provinces"})
            ReflectionHelpers.setStaticField(UserSession.class, list, new ArrayList<>());
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Advances the main looper by two seconds, enough for the welcome screen to start
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WDZLActivity profile = openProfile(waitForNext(welcome, MainActivity.class));

        click(profile, R.id.etArea);
        // The same two-list area dialog as in the main test; position 1 in each list must still
        // give 上海市-徐汇区.
        Dialog areas = ShadowDialog.getLatestDialog();
        ((ListView) areas.findViewById(R.id.lv1)).performItemClick(null, 1, 1);
        ((ListView) areas.findViewById(R.id.lv2)).performItemClick(null, 1, 1);
        idle();
        assertEquals("上海市-徐汇区", text(profile, R.id.etArea));
    }

    @Test
    public void profileRefusesANonChineseOrEmptyNameAndAFutureBirthday() {
        WDZLActivity profile = openProfile(login());
        type(profile, R.id.etName, "Tom");
        click(profile, R.id.bCommit);
        // Latin letters fail the Chinese-only check. An emptied name gets its own toast, and
        // neither save closes the screen.
        assertEquals("姓名只能输入中文", waitForToast());
        type(profile, R.id.etName, "");
        click(profile, R.id.bCommit);
        assertEquals("名字不可为空", waitForToast());
        // tapping the row of the emptied name puts the cursor in it
        click(profile, R.id.vName);
        // Tapping the name row puts focus in etName, even after the failed saves.
        assertTrue(profile.findViewById(R.id.etName).isFocused());
        assertFalse(profile.isFinishing());

        click(profile, R.id.etBirth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A birthday in 2999 is refused with a toast, and the field keeps 1985-06-15.
        date.updateDate(2999, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("穿越！穿越！穿越不过去啊！", waitForToast());
        assertEquals("1985-06-15", text(profile, R.id.etBirth));
    }

    @Test
    public void provincePickerReturnsTheCityPickedInItsCityList() {
        login();
        ProvinceActivity provinces = start(ProvinceActivity.class);
        ListView list = provinces.findViewById(R.id.lv);
        list.performItemClick(null, 1, 1);
        Intent intent = opened(provinces, CityActivity.class);
        // The province at position 1 has id "31", passed to CityActivity as PID.
        assertEquals("31", intent.getStringExtra("PID"));
        CityActivity cities = start(CityActivity.class, intent);
        ListView cityList = cities.findViewById(R.id.lv);
        // That province has two cities; position 1 is 徐汇区.
        assertEquals(2, cityList.getAdapter().getCount());
        cityList.performItemClick(null, 1, 1);
        assertTrue(cities.isFinishing());
        // The city's result is forwarded to the province picker, which then finishes with the
        // chosen City under "CITY".
        shadowOf(provinces).receiveResult(intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        assertEquals("徐汇区", ((City) shadowOf(provinces).getResultIntent().getSerializableExtra("CITY")).getName());
        // a province it does not know: it says so and closes
        assertTrue(start(CityActivity.class, new Intent(intent).putExtra("PID", "99")).isFinishing());
        // The copied intent differs only in PID, so the unknown id 99 alone makes the city screen
        // refuse.
        assertEquals("城市数据异常", waitForToast());
    }
}
