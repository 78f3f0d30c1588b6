/*
 * Ends a recording: stops the countdown and the recorder, then shows the playback row if at least
 * one whole second was counted, or restores the start button with a too-short notice.
 */
package com.evterix.patient.ui.widget;

import android.view.View;
import android.widget.Toast;

class StopClickListener implements View.OnClickListener {
    final VoiceRecordView owner;

    StopClickListener(VoiceRecordView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.stopCountdown();
        owner.recorder.stopRecording();

        v.setVisibility(View.GONE);
        // recordedSeconds is set by stopCountdown just above; a release before the first
        // one-second tick gives 0.
        if (owner.recordedSeconds > 0) {
            // 显示语音回放布局
            owner.playLayout.setVisibility(View.VISIBLE);
            owner.playText.setText(owner.getSecondsText() + "s");
            owner.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // 重置录音开始按钮
            owner.startButton.setVisibility(View.VISIBLE);
            Toast.makeText(owner.context, "录音时间过短", Toast.LENGTH_SHORT).show();
        }
        owner.countdownDialog.cancel();
    }
}
