/*
 * Starts the bind submission on BindActivity whenever the bound view is clicked.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class BindClickListener
 implements View.OnClickListener
{
    final BindActivity activity;

    BindClickListener(BindActivity bindActivity)
    {
        activity = bindActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitBind();
    }
}
