package com.evterix.patient.ui.activity;

import android.view.View;

class BirthdayPickClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    BirthdayPickClickListener(WDZLActivity wdzlActivity)
    {
        super();
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.datePickerDialog.show();
    }
}
