/*
 * Resets a voice message's play-icon animation to its first frame and stops it when the shared
 * player finishes a clip that AudioClickListener started from idle.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class AudioCompletionStopListener implements MediaPlayer.OnCompletionListener {
    final AudioClickListener owner;
    private final AnimationDrawable animation;

    AudioCompletionStopListener(AudioClickListener audioClickListener, AnimationDrawable animation) {
        owner = audioClickListener;
        this.animation = animation;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        animation.selectDrawable(0); // 选择第一帧
        animation.stop();
    }

}
