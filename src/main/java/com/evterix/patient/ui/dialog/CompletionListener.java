/*
 * When the recording finishes playing, resets the owning recorder dialog's wave animation to its
 * first frame and stops it if it is running.
 */
package com.evterix.patient.ui.dialog;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	final PlayClickListener owner;

	CompletionListener(PlayClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (this.owner.owner.waveDrawable != null && this.owner.owner.waveDrawable.isRunning()) {
			this.owner.owner.waveDrawable.selectDrawable(0);
			this.owner.owner.waveDrawable.stop();
		}
	}

}
