package com.evterix.patient.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home screen tests: the home screen after log-in, its tabs, and what a screen shows.
 */
abstract class HomeScreens extends AppTest {

    /** Logs in as u1 and keeps the controller of the home screen, to pause and resume it. */
    static ActivityController<MainActivity> loginHome() {
        return launch(MainActivity.class, nextIntent(sendLogin("13800000001", "123456"), MainActivity.class));
    }

    /** Selects a tab by clicking its indicator (0 home, 1 医家, 2 news, 3 me). */
    static void tab(MainActivity main, int index) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        waitFor(() -> main.getFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView() != null);
    }

    /** Runs what is queued on the main looper (dialog button clicks are posted). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page a view pager shows. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asserts that the screen started the given screen and returns the intent. */
    static Intent opened(Activity from, Class<?> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void clickView(View view) {
        assertNotNull(view);
        view.performClick();
    }

    static String loadedUrl(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Fetches a page the way the web view would (through the proxy to the stand-in). */
    static String fetch(String url) throws Exception {
        return new String(fetchBytes(url), StandardCharsets.UTF_8);
    }

    static byte[] fetchBytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
