package com.evterix.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.time.Duration;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host would (README): launches the manifest's launcher activity,
 * lets its clock run, and prints each screen that shows with its texts. Uses the backend
 * stand-in on the proxy port, starting one in-process when none is running there. Not part of
 * the test run (its name matches no test pattern); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("stub.port", 18089);
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            System.out.println("using the stand-in server on port " + port);
        } catch (java.io.IOException notRunning) {
            StubServer.ensureStarted();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 10 && screen != null; i++) {
            show(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        texts(screen.getWindow().getDecorView(), "   ");
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        else if (view instanceof TextView && ((TextView) view).getHint() != null)
            System.out.println(indent + "[" + ((TextView) view).getHint() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), indent);
    }
}
