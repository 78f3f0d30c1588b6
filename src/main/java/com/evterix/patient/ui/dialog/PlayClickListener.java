/*
 * Toggles playback of the recording from the recorder dialog's play view, starting or pausing the
 * dialog's player and keeping its wave animation in step.
 */
package com.evterix.patient.ui.dialog;

import android.view.View;

/**
 * 播放录音
 */
class PlayClickListener implements View.OnClickListener {

	final RecorderDialog owner;

	PlayClickListener(RecorderDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (!this.owner.audioPlayer.getPlayer().isPlaying()) {
			// A new completion listener is attached before each play, so the animation stops when
			// the audio reaches its end.
			this.owner.audioPlayer.setOnCompletionListener(new CompletionListener(this));
			this.owner.audioPlayer.play();
			if (this.owner.waveDrawable != null) {
				this.owner.waveDrawable.start();
			}
		} else {
			if (this.owner.waveDrawable != null && this.owner.waveDrawable.isRunning()) {
				this.owner.waveDrawable.selectDrawable(0);
				this.owner.waveDrawable.stop();
			}
			this.owner.audioPlayer.pause();
		}
	}

}
