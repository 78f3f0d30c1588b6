/*
 * Ends a recording from the stop view. It stops the countdown, which sets recordedSeconds, then
 * makes the dialog cancellable, stops the recording and hides the stop view.
 */
package com.evterix.patient.ui.dialog;

import android.view.View;
import android.widget.Toast;

class StopClickListener implements View.OnClickListener {

	final RecorderDialog owner;

	StopClickListener(RecorderDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.stopCountdown();
		this.owner.setCancelable(true);
		this.owner.audioPlayer.stopRecording();
		view.setVisibility(View.GONE);

		// A positive duration reveals the playback controls; zero or less puts the start view back
		// and shows a short toast.
		if (this.owner.recordedSeconds > 0)
			this.owner.playLayout.setVisibility(View.VISIBLE);
		else {
			this.owner.startView.setVisibility(View.VISIBLE);
			Toast.makeText(this.owner.context, "录音时间过短", Toast.LENGTH_SHORT).show();
		}

		if (this.owner.waveDrawable != null && this.owner.waveDrawable.isRunning()) {
			this.owner.waveDrawable.selectDrawable(0);
			this.owner.waveDrawable.stop();
		}

		this.owner.timeText.setText(null);

	}

}
