/*
 * Starts BGActivity to choose a background image.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evterix.patient.R;

class BackgroundPickClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    BackgroundPickClickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, BGActivity.class);
        // The view id R.id.ivBg serves as the request code, so the activity's result handling can
        // tell this result apart from the avatar pick.
        activity.startActivityForResult(intent, R.id.ivBg);
    }
}
