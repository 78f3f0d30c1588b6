/*
 * Dialog button handler that reaches the activity through the version-check callback's parent
 * chain.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class LaterDialogClickListener implements DialogInterface.OnClickListener {

    final XtszVersionCheckCallback parent;

    LaterDialogClickListener(XtszVersionCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 强制更新
        if (parent.parent.activity.version.getIsenforce().equals("1")) {
            parent.parent.activity.downloadTask.run();
        }
    }
}
