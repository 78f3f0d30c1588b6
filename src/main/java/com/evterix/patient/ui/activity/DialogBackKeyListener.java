/*
 * Closes the screen behind the dialog when Back is pressed while the code dialog is open.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener
 implements DialogInterface.OnKeyListener
{
    final CardUseCallback callback;

    DialogBackKeyListener(CardUseCallback cardUseCallback)
    {
        callback = cardUseCallback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent)
    {
        // Returning true for Back consumes the key. Any other key returns false and keeps its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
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
