package com.evterix.patient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.RegisterActivity;
import com.evterix.patient.ui.activity.YHXYActivity;

import android.view.WindowManagerGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric on its manifest's application and
 * talks to the backend stand-in (stub.server), started in-process and reset before each test;
 * surefire points the https (and http) proxy at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.ensureStarted();
        server.reset();
        UserSession.clear();
        // FileProvider keeps the folders of the first test that asked it; each test has folders of its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Lets replies still on their way arrive, then takes every window of the test off the screen,
     * so that work the app left running (banner and countdown timers posting to their views)
     * cannot reach the next test.
     */
    @After
    public void closeWindows() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames())
            windows.removeView(windows.getRootView(name), true);
    }

    /**
     * Runs the main looper until the condition holds; replies arrive from other threads. A condition that cannot be
     * read yet (a list that a reload has just emptied) is not met; on time-out its last failure is thrown.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException unread = null;
            try {
                if (condition.getAsBoolean())
                    return;
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                unread = e;
            }
            if (System.currentTimeMillis() > end) {
                if (unread != null)
                    throw unread;
                fail("timed out waiting");
            }
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for a toast and returns its text. The main looper runs one task at a time here, so the
     * screen stays as the task that showed the toast left it: a reply to an earlier step that
     * comes later cannot change it before the test looks.
     */
    public static String waitForToast() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (ShadowToast.getLatestToast() == null) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for a toast");
            if (!main.isIdle())
                main.runOneTask();
            else
                sleep(5);
        }
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** How many dialogs have shown so far: the dialog that a test's next step shows comes after them. */
    public static int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** Waits for the first dialog of the kind shown after the given count of dialogs and returns it. */
    public static Dialog waitForDialog(int shown, Predicate<Dialog> kind) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream().skip(shown).filter(kind).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Waits for the first alert dialog shown after the given count of dialogs (loading dialogs pass). */
    public static AlertDialog waitForAlert(int shown) {
        return (AlertDialog) waitForDialog(shown, dialog -> dialog instanceof AlertDialog);
    }

    /** Waits until the activity starts another one of the given class, then starts it. */
    public static <T extends Activity> T waitForNext(Activity from, Class<T> next) {
        return launch(next, nextIntent(from, next)).get();
    }

    /** Waits until the activity starts another one of the given class and returns its intent. */
    public static Intent nextIntent(Activity from, Class<?> next) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Starts a screen. The home screen's version check shows its update notice whenever the reply
     * comes; here the home screen is ready once that notice has shown and been put off (以后再说),
     * so that every later dialog is one that the test's own step shows.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        int shown = dialogsShown();
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        if (activity == MainActivity.class) {
            updateNotice(shown).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /** Waits for the update notice among the dialogs shown after the given count. */
    public static AlertDialog updateNotice(int shown) {
        return (AlertDialog) waitForDialog(shown, dialog -> dialog instanceof AlertDialog
                && "应用现在有新的版本可供更新".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())));
    }

    /** Fills in and sends the login screen's form; it then opens the home screen. */
    public static LoginActivity sendLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etMobile, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.bCommit);
        return login;
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    public static MainActivity login(String phone, String password) {
        return waitForNext(sendLogin(phone, password), MainActivity.class);
    }

    /**
     * Fills in the register screen with the SMS code that the stand-in sends, agrees to the terms
     * (tapping them opens them) and sends it; the screen then opens the home screen.
     */
    public MainActivity register(RegisterActivity register, String name, String phone, String password) {
        type(register, R.id.etName, name);
        type(register, R.id.etMobile, phone);
        click(register, R.id.bCaptcha);
        waitFor(() -> server.smsCode(phone) != null);
        type(register, R.id.etCaptcha, server.smsCode(phone));
        type(register, R.id.etPassword, password);
        type(register, R.id.etPassword2, password);
        click(register, R.id.tvXY);
        nextIntent(register, YHXYActivity.class);
        click(register, R.id.bCommit);
        return waitForNext(register, MainActivity.class);
    }

    /** Logs in as the seed user u1 (13800000001). */
    public static MainActivity login() {
        return login("13800000001", "123456");
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The app's adapter of a list, without the pull-to-refresh header row. */
    public static android.widget.ListAdapter adapter(android.widget.ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static long lastClick;

    /** Clicks a view; xUtils drops an @Event click that comes within 300 ms of the last one, so clicks are spaced. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        click(view);
    }

    public static void click(View view) {
        long wait = lastClick + 310 - System.currentTimeMillis();
        if (wait > 0)
            sleep(wait);
        view.performClick();
        lastClick = System.currentTimeMillis();
    }
}
