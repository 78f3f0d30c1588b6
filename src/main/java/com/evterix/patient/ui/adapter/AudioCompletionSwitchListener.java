/*
 * Resets a voice message's play-icon animation to its first frame and stops it when the shared
 * player finishes a clip that AudioClickListener started by switching away from another playing
 * clip.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class AudioCompletionSwitchListener implements MediaPlayer.OnCompletionListener {
    final AudioClickListener owner;
    private final AnimationDrawable animation;

    AudioCompletionSwitchListener(AudioClickListener audioClickListener, AnimationDrawable animation) {
        owner = audioClickListener;
        this.animation = animation;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        animation.selectDrawable(0); // 选择第一帧
        animation.stop();
    }

}
