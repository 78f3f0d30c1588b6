/*
 * Shows a confirm dialog before deleting the recorded clip; only the positive button acts, through
 * a listener that keeps the tapped delete button.
 */
package com.evterix.patient.ui.widget;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final VoiceRecordView owner;

    DeleteClickListener(VoiceRecordView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner.context).setTitle("确定删除录音么？")
                .setPositiveButton("确定", new DeleteConfirmListener(this, v))
                .setNegativeButton("取消", null).show();
    }
}
