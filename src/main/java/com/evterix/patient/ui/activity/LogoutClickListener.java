/*
 * Logs the user out and returns to the login screen.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evterix.patient.UserSession;

class LogoutClickListener
 implements View.OnClickListener
{
    final XTSZActivity activity;

    LogoutClickListener(XTSZActivity xtszActivity)
    {
        activity = xtszActivity;
    }

    @Override
    public void onClick(View view)
    {
        UserSession.clear();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK replaces the whole back stack with LoginActivity, so
        // Back cannot return to screens from the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
