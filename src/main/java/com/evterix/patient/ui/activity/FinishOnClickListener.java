/*
 * Finishes the activity held by CardUseCallback when the dialog button is clicked.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class FinishOnClickListener
 implements DialogInterface.OnClickListener
{
    final CardUseCallback callback;

    FinishOnClickListener(CardUseCallback cardUseCallback)
    {
        callback = cardUseCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        callback.activity.finish();
    }
}
