/*
 * Takes a finished recording, keeps its path as the record button's tag and sends the message
 * straight away.
 */
package com.evterix.patient.ui.widget;

import android.view.View;

import com.evterix.patient.ui.dialog.RecorderDialog;

class RecordDialogResultListener implements RecorderDialog.RecordListener {
    final RecordClickListener owner;
    private final View view;

    RecordDialogResultListener(RecordClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onRecorded(String filePath, String seconds) {
        view.setTag(filePath);

        // Seconds 7 shows as 7s; submit later strips the s back to 7.
        owner.owner.audioTimeText.setText(seconds + "s");

        // 发送消息到服务器
        owner.owner.sendButton.performClick();
    }
}
