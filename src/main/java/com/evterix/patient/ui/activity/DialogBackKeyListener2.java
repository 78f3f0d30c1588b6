package com.evterix.patient.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener2
 implements DialogInterface.OnKeyListener
{
    final CardUseCallback callback;

    DialogBackKeyListener2(CardUseCallback cardUseCallback)
    {
        super();
        callback = cardUseCallback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent)
    {
        if (i == 4)
        {
            callback.activity.codeDialog.dismiss();
            callback.activity.finish();
            return true;
        } else
        {
            return false;
        }
    }
}
