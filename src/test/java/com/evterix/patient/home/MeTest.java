/*
 * Checks that every row of the "me" tab (tab 3) starts its screen. The customer service row first
 * shows an alert titled with the number; confirming it starts an ACTION_DIAL intent with that
 * number as a tel: URI.
 */
package com.evterix.patient.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.WDSQActivity;
import com.evterix.patient.ui.activity.WDZLActivity;
import com.evterix.patient.ui.activity.XTSZActivity;
import com.evterix.patient.ui.activity.XTXXActivity;
import com.evterix.patient.ui.activity.ZHGLActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends HomeScreens {

    @Test
    public void everyRowOpensItsScreenAndCustomerServiceIsDialled() {
        MainActivity main = login();
        tab(main, 3);
        click(main, R.id.llWDZL);
        opened(main, WDZLActivity.class);
        click(main, R.id.llWDSQ);
        opened(main, WDSQActivity.class);
        click(main, R.id.llXTXX);
        opened(main, XTXXActivity.class);
        click(main, R.id.llZHGL);
        opened(main, ZHGLActivity.class);
        click(main, R.id.llXTSZ);
        opened(main, XTSZActivity.class);

        // Counted before the click so that waitForAlert picks the alert this row opens.
        int shown = dialogsShown();
        click(main, R.id.llLXKF);
        AlertDialog call = waitForAlert(shown);
        assertEquals("400-800-1234", shadowOf(call).getTitle());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler is posted to the main looper; idle runs it so the dial
        // intent exists before it is read.
        idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
