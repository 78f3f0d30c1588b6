/*
 * Shows the activity's datePickerDialog, which must exist before the first click.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class BirthdayPickClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    BirthdayPickClickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.datePickerDialog.show();
    }
}
