/*
 * When the clip finishes on its own, resets the play animation to its first frame and stops it, so
 * the icon stops animating.
 */
package com.evterix.patient.ui.widget;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayClickListener owner;

    PlaybackCompletionListener(PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.owner.playAnimation.selectDrawable(0);
        owner.owner.playAnimation.stop();
    }
}
