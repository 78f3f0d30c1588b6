/*
 * Returns a surgery chat row's play-icon animation to its first frame and stops it after a seek
 * completes, such as the rewind to zero done on a stop tap.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class SurgerySeekStopListener implements MediaPlayer.OnSeekCompleteListener {
    final SurgeryAudioClickListener owner;
    private final AnimationDrawable animation;

    SurgerySeekStopListener(SurgeryAudioClickListener surgeryAudioClickListener, AnimationDrawable animation) {
        owner = surgeryAudioClickListener;
        this.animation = animation;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        animation.selectDrawable(0); // 选择第一帧
        animation.stop();
    }

}
