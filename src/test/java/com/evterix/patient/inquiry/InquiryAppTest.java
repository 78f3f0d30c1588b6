package com.evterix.patient.inquiry;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;


/** Helpers for the screens of the other version: lists and the screens they start. */
public abstract class InquiryAppTest extends AppTest {

    /**
     * Clicks a view; xUtils drops an @Event click that comes within 300 ms of the one before, as
     * a double tap, so a user's pause comes first.
     */
    public static void click(Activity activity, int id) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        AppTest.click(activity, id);
    }

    /** The list inside a pull-to-refresh view of the activity. */
    public static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The text of one view in each row of the list (header rows left out). */
    public static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null)
            return out;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++)
            out.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        return out;
    }

    /** Waits until the list shows these texts. */
    public static void waitForRows(ListView list, int textId, List<String> texts) {
        waitFor(() -> rows(list, textId).equals(texts));
    }

    /** Clicks the row at index (header rows not counted), as a tap on the list does. */
    public static void clickRow(ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }
}
