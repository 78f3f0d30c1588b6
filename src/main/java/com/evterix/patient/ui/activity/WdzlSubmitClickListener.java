/*
 * Click handler that passes each click on to the stored activity's submitInfo call.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class WdzlSubmitClickListener
 implements View.OnClickListener
{
    /**
     * Final, so it is set only in the constructor; every click is forwarded here.
     */
    final WDZLActivity activity;

    WdzlSubmitClickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitInfo();
    }
}
