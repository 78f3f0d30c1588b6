/*
 * Toggles playback of the recorded clip from the play row: starts the player with a looping
 * animation when idle, and otherwise stops both.
 */
package com.evterix.patient.ui.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VoiceRecordView owner;

    PlayClickListener(VoiceRecordView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.recorder.getPlayer().isPlaying()) {
            if (owner.playAnimation == null) {
                // Fetched lazily from the left compound drawable, which must be an
                // AnimationDrawable; the completion listener is registered only alongside a
                // freshly fetched animation.
                owner.playAnimation = (AnimationDrawable) owner.playText.getCompoundDrawables()[0];
                owner.playAnimation.setOneShot(false);

                owner.recorder.setOnCompletionListener(new PlaybackCompletionListener(this));
            }

            owner.playAnimation.start();
            owner.recorder.play();
        } else {
            // 停止播放
            if (owner.playAnimation != null && owner.playAnimation.isRunning()) {
                // Frame 0 is restored so the icon rests on its idle image.
                owner.playAnimation.selectDrawable(0);
                owner.playAnimation.stop();
            }

            owner.recorder.pause();
        }
    }
}
