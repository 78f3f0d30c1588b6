package com.evterix.patient.ui.activity;

import android.content.DialogInterface;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
    final RegisterCallback parent;

    RegisterDialogClickListener(RegisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭此页
        parent.parent.activity.finish();
    }
}
