/*
 * Checks the launch path. The welcome screen starts nothing at once, and two seconds of
 * main-looper time later it moves on: to the five-page guide on the first launch, and straight to
 * login on the next launch.
 */
package com.evterix.patient;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evterix.patient.ui.activity.GuideActivity;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTest {

    /**
     * Checks that no screen has been started yet, then advances the main looper two seconds so the
     * welcome screen's delayed start can fire before the caller waits for it.
     */
    private WelcomeActivity launch() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        GuideActivity guide = waitForNext(launch(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the last of the five pages, where the guide's button leads on to login.
        pager.setCurrentItem(4);
        click(guide, R.id.viewpager_button);
        waitForNext(guide, LoginActivity.class);

        // A second launch in the same test must skip the guide and go directly to login.
        waitForNext(launch(), LoginActivity.class);
    }
}
