package com.evterix.patient.ui.activity;

import android.view.View;

class AreaPickClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    AreaPickClickListener(WDZLActivity wdzlActivity)
    {
        super();
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.progressDialog.show();
    }
}
