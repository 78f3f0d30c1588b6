/*
 * Opens the activity's area picker dialog when the bound view is clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class AreaPickClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    AreaPickClickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.areaDialog.show();
    }
}
