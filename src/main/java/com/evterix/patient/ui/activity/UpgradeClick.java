/*
 * Handles the "现在升级" button of the update prompt by running MainActivity's exitResetTask.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class UpgradeClick implements DialogInterface.OnClickListener {
    final VersionCheckCallback owner;

    UpgradeClick(VersionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.exitResetTask.run();
    }
}
