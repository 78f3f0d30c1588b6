/*
 * Dialog button handler that follows the chain of parents from the submit callback to its click
 * listener and finishes that listener's YYGHActivity.
 */
package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class YyghDialogClickListener implements DialogInterface.OnClickListener {
    final YyghSubmitCallback parent;

    YyghDialogClickListener(YyghSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭此页
        parent.parent.activity.finish();
    }
}
