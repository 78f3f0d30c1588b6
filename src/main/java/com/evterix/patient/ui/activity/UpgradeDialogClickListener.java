/*
 * Dialog button handler that runs the activity's updateTask, reached through the version-check
 * callback's parent chain, whichever button index is passed.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class UpgradeDialogClickListener implements DialogInterface.OnClickListener {

    final XtszVersionCheckCallback parent;

    UpgradeDialogClickListener(XtszVersionCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.activity.updateTask.run();
    }
}
