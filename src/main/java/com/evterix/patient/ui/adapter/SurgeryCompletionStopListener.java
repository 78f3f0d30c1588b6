/*
 * Returns a surgery chat row's play-icon animation to its first frame and stops it when the shared
 * player finishes a clip that SurgeryAudioClickListener started from idle.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class SurgeryCompletionStopListener implements MediaPlayer.OnCompletionListener {
    final SurgeryAudioClickListener owner;
    private final AnimationDrawable animation;

    SurgeryCompletionStopListener(SurgeryAudioClickListener surgeryAudioClickListener, AnimationDrawable animation) {
        owner = surgeryAudioClickListener;
        this.animation = animation;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        animation.selectDrawable(0); // 选择第一帧
        animation.stop();
    }

}
