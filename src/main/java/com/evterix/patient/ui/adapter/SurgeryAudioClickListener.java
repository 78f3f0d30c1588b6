/*
 * Toggles voice playback for one row of the surgery chat list, on the MediaPlayer and
 * AnimationState shared through the adapter. A tap while idle loads this message's clip and starts
 * the looping play-icon animation on chatPlayText. A tap while playing pauses and rewinds, then,
 * if another message's clip was playing, starts this one instead. The Surgery completion and seek
 * listeners registered here return the animation to its first frame when playback ends.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;

import com.evterix.patient.entity.net.Message;

import java.io.IOException;

class SurgeryAudioClickListener implements View.OnClickListener {
    final SurgeryMessageViewHolder holder;
    private final MediaPlayer player;
    private final Message message;
    private final AnimationState audioState;

    SurgeryAudioClickListener(SurgeryMessageViewHolder holder, MediaPlayer mediaPlayer,
                              Message message, AnimationState audioState) {
        this.holder = holder;
        this.player = mediaPlayer;
        this.message = message;
        this.audioState = audioState;
    }

    @Override
    public void onClick(View v) {
        if (!player.isPlaying()) {
            // reset() puts the player back into the idle state that setDataSource requires, after
            // a finished, failed or fresh player alike.
            player.reset();
            // Expects the left compound drawable of chatPlayText to be an AnimationDrawable, or the
            // cast fails.
            AnimationDrawable animation = (AnimationDrawable) (holder.chatPlayText).getCompoundDrawables()[0];
            animation.setOneShot(false);
            animation.start();
            try {
                player.setDataSource(message.getAudio());
                player.setOnCompletionListener(new SurgeryCompletionStopListener(this, animation));
                player.setOnSeekCompleteListener(new SurgerySeekStopListener(this, animation));
                player.prepare();
                // The shared state changes only after prepare() succeeds; prepare() blocks until
                // the clip is loaded, and on failure the state still names the earlier clip.
                audioState.setName(message.getAudio());
                audioState.setAnimation(animation);
                player.start();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException ignored) {
                // The clip cannot play, so its animation goes back to the first frame.
                animation.selectDrawable(0);
                animation.stop();
            }
        } else {
            player.pause();
            player.seekTo(0);

            // Tapping the clip already playing stops at the rewind above; a different clip first
            // stops the old animation held in the shared state, then starts playback with the
            // switch listeners, which replace the earlier ones on the player.
            if (!message.getAudio().equals(audioState.getName())) {
                audioState.getAnimation().selectDrawable(0); // 选择第一帧
                audioState.getAnimation().stop();

                player.reset();

                AnimationDrawable animation = (AnimationDrawable) (holder.chatPlayText).getCompoundDrawables()[0];
                animation.setOneShot(false);
                animation.start();

                try {
                    player.setDataSource(message.getAudio());
                    player.setOnCompletionListener(new SurgeryCompletionSwitchListener(this, animation));
                    player.setOnSeekCompleteListener(new SurgerySeekSwitchListener(this, animation));
                    player.prepare();
                    audioState.setName(message.getAudio());
                    audioState.setAnimation(animation);
                    player.start();
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException ignored) {
                    // The clip cannot play, so its animation goes back to the first frame.
                    animation.selectDrawable(0);
                    animation.stop();
                }
            }
        }
    }
}
