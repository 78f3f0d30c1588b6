/*
 * Resets a frame animation once the media player finishes a seek, showing the animation's first
 * frame and stopping it.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class SurgerySeekSwitchListener implements MediaPlayer.OnSeekCompleteListener {
    final SurgeryAudioClickListener owner;
    private final AnimationDrawable animation;

    SurgerySeekSwitchListener(SurgeryAudioClickListener surgeryAudioClickListener, AnimationDrawable animation) {
        owner = surgeryAudioClickListener;
        this.animation = animation;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Selected before stop so the still picture is frame 0, not the frame playback had
        // reached.
        animation.selectDrawable(0); // 选择第一帧
        animation.stop();
    }

}
