/*
 * Stops a voice message's play-icon animation at its first frame once a seek completes, for clips
 * that AudioClickListener started by switching from another message's clip.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class AudioSeekSwitchListener implements  MediaPlayer.OnSeekCompleteListener {
    final AudioClickListener owner;
    private final AnimationDrawable animation;

    AudioSeekSwitchListener(AudioClickListener audioClickListener, AnimationDrawable animation) {
        owner = audioClickListener;
        this.animation = animation;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        animation.selectDrawable(0); // 选择第一帧
        animation.stop();
    }

}
