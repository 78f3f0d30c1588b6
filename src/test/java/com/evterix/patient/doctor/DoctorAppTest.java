package com.evterix.patient.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.DoctorActivity;
import com.evterix.patient.ui.activity.GalleryActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.ZJMZActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the doctor, registration and consultation tests: the lists of the screens and the
 * tabs of 医家 (YJFragment).
 */
public abstract class DoctorAppTest extends AppTest {

    /** The list inside a pull-to-refresh view of the activity. */
    static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The text each row of the list shows in the view textId, rendered by the list's adapter. */
    static List<String> rows(ListView list, int textId) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        return out;
    }

    /** Taps row i (0 = first item, below the list's header). */
    static void clickRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Shows the 医家 tab of the home screen, then its tab number tab (0 我的医生, 1 咨询回复, 2 我的挂号). */
    static void yjTab(MainActivity main, int tab) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("医家");
        waitFor(() -> main.findViewById(R.id.ptrlv1) != null);
        View view = main.findViewById(R.id.ptrlv1);
        while (!(view instanceof TabHost))
            view = (View) view.getParent();
        ((TabHost) view).setCurrentTab(tab);
    }

    /**
     * Opens 专家门诊 as the home tab's tile does (QJFragment's ZjmzClickListener: no extras) and waits
     * for its first page.
     */
    static ZJMZActivity openExpertClinic() {
        ZJMZActivity zjmz = start(ZJMZActivity.class);
        ListView list = list(zjmz, R.id.ptrlv);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        return zjmz;
    }

    /** Taps the named doctor in the expert clinic list and opens the doctor's page once loaded. */
    static DoctorActivity openDoctor(ZJMZActivity zjmz, String name) {
        ListView list = list(zjmz, R.id.ptrlv);
        clickRow(list, rows(list, R.id.tvName).indexOf(name));
        DoctorActivity doctor = waitForNext(zjmz, DoctorActivity.class);
        waitFor(() -> !((TextView) doctor.findViewById(R.id.tvSex)).getText().toString().isEmpty());
        return doctor;
    }

    /**
     * Answers the gallery the activity opened for result: picks the phone's first photo
     * (PhoneGallery) in GalleryActivity, taps 完成 and hands its result back.
     */
    static void pickPhoto(Activity from) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), request.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request).setup().get();
        GridView grid = gallery.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        assertEquals("1", ((TextView) gallery.findViewById(R.id.tvNum)).getText().toString());
        click(gallery, R.id.bCommit);
        assertTrue(gallery.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    /**
     * Holds a record button down for a little over a second (the microphone's clip is written to
     * the recorder's file) and lets it go. Returns the clip's file.
     */
    public static File record(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        File clip = null;
        for (File f : button.getContext().getCacheDir().listFiles())
            if (f.getName().startsWith("voice_") && (clip == null || f.lastModified() >= clip.lastModified()))
                clip = f;
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[64]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return clip;
    }

    /** Lets the media player play the file or URL (Robolectric's player knows no media by itself). */
    public static void playable(String source) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
