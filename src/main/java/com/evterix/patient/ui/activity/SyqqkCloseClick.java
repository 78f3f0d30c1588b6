/*
 * Dialog button handler that finishes SYQQKActivity, closing the screen along with the dialog.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class SyqqkCloseClick implements DialogInterface.OnClickListener {
    final SYQQKActivity activity;

    SyqqkCloseClick(SYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
