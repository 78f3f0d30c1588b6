package com.evterix.patient.ui.activity;

import android.view.View;

class SexPickClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    SexPickClickListener(WDZLActivity wdzlActivity)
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
