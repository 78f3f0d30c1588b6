/*
 * Handles a tap on the record button: tells any registered start listener, then opens the
 * recording dialog, whose result handler receives the tapped button.
 */
package com.evterix.patient.ui.widget;

import android.view.View;

import com.evterix.patient.ui.dialog.RecorderDialog;

/**
 * 录音按钮点击事件
 */
class RecordClickListener implements View.OnClickListener {

    final TalkBottomView owner;

    RecordClickListener(TalkBottomView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        
        if(owner.recordStartListener != null){
            owner.recordStartListener.onRecordStart();
        }

        RecorderDialog dialog = new RecorderDialog(owner.context);
        // Passing the button lets the result handler store the file path on it as its tag.
        RecorderDialog.RecordListener callback = new RecordDialogResultListener(this, v);
        dialog.setRecordListener(callback);
        dialog.show();
    }

}
