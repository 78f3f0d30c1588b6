package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class FinishOnCancelListener
 implements DialogInterface.OnClickListener
{
    final CardUseCallback callback;

    FinishOnCancelListener(CardUseCallback cardUseCallback)
    {
        super();
        callback = cardUseCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        callback.activity.finish();
    }
}
