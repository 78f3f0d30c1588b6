package com.evterix.patient.ui.activity;

import android.view.View;

class TjyhkSwitchClickListener
 implements View.OnClickListener
{
    final TJYHKActivity activity;

    TjyhkSwitchClickListener(TJYHKActivity tjyhkActivity)
    {
        super();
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
