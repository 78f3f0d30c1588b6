package com.evterix.patient.ui.activity;

import android.view.View;

class WdzlClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    WdzlClickListener(WDZLActivity wdzlActivity)
    {
        super();
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitInfo();
    }
}
