/*
 * Drives the city picker and several image viewers under Robolectric, reading each screen's
 * results through shadows instead of real navigation. The city tests go through cityPicker, which
 * logs in and waits for provinces first, and then through picked, which requires the picker to
 * have finished with RESULT_OK and returns the place from its result intent. The viewer tests
 * build intents with paths and an optional start position, then either delete photos and read the
 * newest broadcast or send raw multi-pointer touches and compare the image matrix before and
 * after.
 */
package com.evterix.patient.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.PlaceItemInfo;
import com.evterix.patient.ui.activity.CityChooseActivity;
import com.evterix.patient.ui.activity.ViewImageActivity;
import com.evterix.patient.ui.activity.ViewImageLarge2Activity;
import com.evterix.patient.ui.activity.ViewImageLarge3Activity;
import com.evterix.patient.ui.activity.ViewImageLargeActivity;
import com.evterix.patient.ui.widget.QuickIndex;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pickers and viewers of the other version: the city picker and the large image viewers. */
public class PickersTest extends AppTest {

    /**
     * Logs in and waits until UserSession holds at least one province before starting the picker,
     * so the list the callers count is built from loaded data.
     */
    private static CityChooseActivity cityPicker() {
        login();
        waitFor(() -> !UserSession.getProvinces().isEmpty());
        return start(CityChooseActivity.class);
    }

    /**
     * Reads the picker's answer: the activity must already be finishing with RESULT_OK, and the
     * chosen place comes back as a serializable extra under "placeItemInfo".
     */
    private static PlaceItemInfo picked(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (PlaceItemInfo) shadowOf(picker).getResultIntent().getSerializableExtra("placeItemInfo");
    }

    @Test
    public void cityPickerListsCitiesByPinyinAndReturnsTheChosenOne() {
        CityChooseActivity picker = cityPicker();
        ListView list = picker.findViewById(R.id.lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((PlaceItemInfo) list.getAdapter().getItem(i)).mName);
        // The order follows pinyin, not character order: 东城区 (dong) comes before 广州市 (guang), 海淀区
        // (hai) before 黄浦区 (huang), and 深圳市 (shen) before 徐汇区 (xu).
        assertEquals(Arrays.asList("东城区", "广州市", "海淀区", "黄浦区", "深圳市", "徐汇区"), names);
        // Despite its name, second is the row built for position 2 (海淀区), and it is the row
        // clicked below.
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(2, null, list);
        // Row 0 opens the D group, so its letter header shows; row 3 (黄浦区) shares H with row 2
        // (海淀区), so its header is hidden.
        assertEquals("D", ((TextView) first.findViewById(R.id.tvLetter)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvLetter).getVisibility());
        View third = list.getAdapter().getView(3, null, list);
        assertEquals(View.GONE, third.findViewById(R.id.tvLetter).getVisibility());

        // Clicks position 2 with the view built for that position; the id argument is also 2.
        list.performItemClick(second, 2, 2);
        PlaceItemInfo city = picked(picker);
        assertEquals("海淀区", city.mName);
        assertEquals("1102", city.mPlaceId);

        // There is no login or wait here, so this start relies on the session state left by
        // cityPicker() above.
        CityChooseActivity hot = start(CityChooseActivity.class);
        GridView grid = hot.findViewById(R.id.gv_hotcity);
        assertEquals(3, grid.getAdapter().getCount());
        // The hot-city grid is clicked with a null view, so this passes only if the grid's click
        // handling uses the position and not the view.
        grid.performItemClick(null, 2, 2);
        assertEquals("4401", picked(hot).mPlaceId);
    }

    @Test
    public void cityPickerIndexAndSearch() {
        CityChooseActivity picker = cityPicker();
        QuickIndex index = picker.findViewById(R.id.index_bar);
        TextView tip = picker.findViewById(R.id.tv_index);
        // The index bar is split into 26 equal bands; 18 + 0.5 puts the touch in the middle of
        // band 18 counting from 0, the 19th letter, which the tip must show as S.
        float y = index.getHeight() * (18 + 0.5f) / 26;
        index.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Advancing the paused main looper by one second runs the delayed hide of the tip; without
        // idling, the tip would still be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, tip.getVisibility());

        EditText search = picker.findViewById(R.id.citychoose_et_searchtext);
        ListView list = picker.findViewById(R.id.lv);
        // Matching is by substring: 州 leaves only 广州市 of the six cities, and each setText is
        // followed by the search editor action that applies it.
        search.setText("州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广州市", ((PlaceItemInfo) list.getAdapter().getItem(0)).mName);
        // A city absent from the data switches to the no-city panel, and the list panel becomes
        // INVISIBLE rather than GONE.
        search.setText("拉萨");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_nocity).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.ll_city).getVisibility());
    }

    @Test
    public void imageViewerPagesFromTheGivenPosition() {
        // Two paths with start position 1: the pager must open on the second page and draw one dot
        // per path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageLargeActivity.class)
                .putExtra(ViewImageLargeActivity.EXTRA_PATHS, new String[]{"https://203.0.113.10/images/a.png", "https://203.0.113.10/images/b.png"})
                .putExtra(ViewImageLargeActivity.EXTRA_POSITION, 1);
        ViewImageLargeActivity viewer = start(ViewImageLargeActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((android.view.ViewGroup) viewer.findViewById(R.id.llDot)).getChildCount());
    }

    /**
     * The delete control is ivRight inside the action bar's custom view, not in the content
     * layout.
     */
    private static void deleteCurrent(Activity viewer) {
        click(viewer.getActionBar().getCustomView().findViewById(R.id.ivRight));
    }

    /**
     * Returns the newest broadcast recorded by the shadow application; an empty list makes get(-1)
     * throw.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void pickedPhotoViewerDeletesPhotosAndTellsTheForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageLarge2Activity.class)
                .putStringArrayListExtra(ViewImageLarge2Activity.EXTRA_PATHS, new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra(ViewImageLarge2Activity.EXTRA_POSITION, 1);
        ViewImageLarge2Activity viewer = start(ViewImageLarge2Activity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        // Deleting page 1 sends REFRESH_ZX with the removed path under "path" and the remaining
        // list under "paths", and the pager shrinks to one page.
        deleteCurrent(viewer);
        Intent refresh = lastBroadcast();
        assertEquals("REFRESH_ZX", refresh.getAction());
        assertEquals("/sdcard/b.jpg", refresh.getStringExtra("path"));
        assertEquals(Arrays.asList("/sdcard/a.jpg"), refresh.getSerializableExtra("paths"));
        assertEquals(1, pager.getAdapter().getCount());
        pager.setCurrentItem(0);
        // Deleting the only remaining photo finishes the viewer instead of leaving an empty pager.
        deleteCurrent(viewer);
        assertEquals("/sdcard/a.jpg", lastBroadcast().getStringExtra("path"));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void photoViewerVariantDeletesPhotosAndTellsTheForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageLarge3Activity.class)
                .putStringArrayListExtra(ViewImageLarge3Activity.EXTRA_PATHS, new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // No EXTRA_POSITION is given here, so the viewer starts at a.jpg; deleting it leaves
        // b.jpg, which is broadcast under "pathList" rather than "paths".
        ViewImageLarge3Activity viewer = start(ViewImageLarge3Activity.class, intent);
        deleteCurrent(viewer);
        assertEquals(Arrays.asList("/sdcard/b.jpg"), lastBroadcast().getSerializableExtra("pathList"));
        deleteCurrent(viewer);
        assertTrue(viewer.isFinishing());
    }

    /**
     * Builds a multi-pointer event from x,y pairs: pointer i gets id i and coordinates xy[2i] and
     * xy[2i+1], and an odd trailing value is dropped by the integer division. Both times are 0,
     * the x and y precisions are 1, and the meta state, button state, device, edge flags, source
     * and flags are all 0.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < at.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, at.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void imageViewerDragsWhenTheSecondFingerLandsOnTheFirst() {
        ViewImageActivity viewer = start(ViewImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
                .putExtra("URL", "https://203.0.113.10/images/a.png"));
        ImageView image = viewer.findViewById(R.id.iv);
        // Gives the view a 40x40 bitmap, so there is a drawable for the image matrix to move.
        image.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        float[] before = new float[9], after = new float[9];
        image.getImageMatrix().getValues(before);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second pointer, at index 1 packed into the action with ACTION_POINTER_INDEX_SHIFT,
        // lands 5 px from the first.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 105, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 100, 300, 100));
        image.getImageMatrix().getValues(after);
        // too close for a pinch: the picture follows the first finger, unzoomed
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0);
        // The expected 50 is the first pointer's x movement from 100 to 150; the second pointer
        // moves 195 in the same event.
        assertEquals(before[Matrix.MTRANS_X] + 50, after[Matrix.MTRANS_X], 0);
    }
}
