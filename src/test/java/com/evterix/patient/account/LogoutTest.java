/*
 * Checks that logging out from the settings screen removes the user saved under the USER
 * preference, empties the session's user id and opens the login screen.
 */
package com.evterix.patient.account;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.WelcomeActivity;
import com.evterix.patient.ui.activity.XTSZActivity;
import com.evterix.patient.util.PrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LogoutTest extends AppTest {

    @Test
    public void logoutClearsTheSavedUserAndReturnsToLogin() {
        login();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Before logout, the saved user must exist, which makes its removal meaningful.
        assertNotNull(PrefsUtil.getObject(welcome, "USER"));
        XTSZActivity settings = start(XTSZActivity.class);
        click(settings, R.id.tvLogout);
        waitForNext(settings, LoginActivity.class);
        assertNull(PrefsUtil.getObject(settings, "USER"));
        assertNull(UserSession.getUser().getId());
    }
}
