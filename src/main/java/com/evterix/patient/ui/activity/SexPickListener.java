/*
 * Applies the sex chosen in the dialog to the sex view of WDZLActivity.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class SexPickListener
 implements DialogInterface.OnClickListener
{
    final WDZLActivity activity;

    SexPickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        activity.sexView.setText(WDZLActivity.sexNames[i]);
        // The tag stores the chosen index as an Integer, alongside the display name from sexNames.
        activity.sexView.setTag(Integer.valueOf(i));
        dialog.cancel();
    }
}
