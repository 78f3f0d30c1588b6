/*
 * Handles the back key on SYQQKActivity's code dialog: it dismisses codeDialog, finishes the
 * activity and returns true so the key is consumed. Every other key returns false and gets the
 * dialog's default handling.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SyqqkKeyListener implements DialogInterface.OnKeyListener {
    final SYQQKActivity activity;

    SyqqkKeyListener(SYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.codeDialog.dismiss();
            this.activity.finish();
            handled = true;
        }

        return handled;
    }
}
