/*
 * Stops a voice message's play-icon animation at its first frame once a seek completes, such as
 * the rewind to zero on a stop tap, for clips AudioClickListener started from idle.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class AudioSeekStopListener implements MediaPlayer.OnSeekCompleteListener {
    final AudioClickListener owner;
    private final AnimationDrawable animation;

    AudioSeekStopListener(AudioClickListener audioClickListener, AnimationDrawable animation) {
        owner = audioClickListener;
        this.animation = animation;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        animation.selectDrawable(0); // 选择第一帧
        animation.stop();
    }

}
