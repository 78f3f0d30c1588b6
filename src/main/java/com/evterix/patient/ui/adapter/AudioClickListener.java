/*
 * Toggles voice playback for one chat row, using a MediaPlayer and AnimationState shared by all
 * rows of the adapter. A tap while idle loads and plays this message's clip with a looping
 * play-icon animation. A tap while playing pauses and rewinds, and if the playing clip belongs to
 * another message, starts this one instead. The listeners it registers return the animation to its
 * first frame when playback completes or a seek finishes.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;

import com.evterix.patient.entity.net.Message;

import java.io.IOException;

class AudioClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    private final MediaPlayer player;
    private final Message message;
    private final AnimationState audioState;

    AudioClickListener(MessageViewHolder holder, MediaPlayer mediaPlayer,
                       Message message, AnimationState audioState) {
        this.holder = holder;
        this.player = mediaPlayer;
        this.message = message;
        this.audioState = audioState;
    }

    @Override
    public void onClick(View v) {
        if (!player.isPlaying()) {
            // reset() returns the player to the idle state that setDataSource requires, whether it
            // last finished, failed or never ran.
            player.reset();
            AnimationDrawable animation = (AnimationDrawable) (holder.playText).getCompoundDrawables()[0];
            animation.setOneShot(false);
            animation.start();
            try {
                player.setDataSource(message.getAudio());
                player.setOnCompletionListener(new AudioCompletionStopListener(this, animation));
                player.setOnSeekCompleteListener(new AudioSeekStopListener(this, animation));
                // prepare() blocks until the clip is ready; the shared state is written only after
                // it succeeds, so a failed load keeps the previous clip's name and animation.
                player.prepare();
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
            // Rewinding fires the current seek-complete listener, which stops that clip's
            // animation; a tap on the clip already playing ends here, so it acts as stop.
            player.seekTo(0);

            if (!message.getAudio().equals(audioState.getName())) {
                audioState.getAnimation().selectDrawable(0); // 选择第一帧
                audioState.getAnimation().stop();

                player.reset();

                AnimationDrawable animation = (AnimationDrawable) (holder.playText).getCompoundDrawables()[0];
                animation.setOneShot(false);
                animation.start();
                try {
                    player.setDataSource(message.getAudio());
                    player.setOnCompletionListener(new AudioCompletionSwitchListener(this, animation));
                    player.setOnSeekCompleteListener(new AudioSeekSwitchListener(this, animation));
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
