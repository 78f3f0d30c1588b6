/*
 * Handles the "以后再说" button of the update prompt. When the version's isenforce is "1" it runs
 * delayedCheckTask; otherwise the prompt just closes.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class LaterClick implements DialogInterface.OnClickListener {
    final VersionCheckCallback owner;

    LaterClick(VersionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.owner.activity.version.getIsenforce().equals("1")) {
            this.owner.activity.delayedCheckTask.run();
        }

    }
}
