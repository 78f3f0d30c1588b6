package com.evterix.patient.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.DoctorActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.ZJMZActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the doctor, registration and consultation tests: the lists of the screens and the
 * tabs of 医家 (YJFragment).
 */
abstract class DoctorAppTest extends AppTest {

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

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
