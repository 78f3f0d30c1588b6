/*
 * Submit handler that binds the bank card only when TJYHKActivity's form validation passes.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class TjyhkSubmitClickListener
 implements View.OnClickListener
{
    final TJYHKActivity activity;

    TjyhkSubmitClickListener(TJYHKActivity tjyhkActivity)
    {
        activity = tjyhkActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.validateForm())
        {
            activity.submitBindCard();
        }
    }
}
