/*
 * Binds chat Message items to rows of the adapter_message layout and owns the one MediaPlayer and
 * AnimationState that every row's voice button shares, so only one clip plays at a time.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Message;

public class MessageAdapter extends BaseListAdapter {
    /**
     * 播放音频信息的资源
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Remembers which clip the player last loaded and its animation, so a tap on another row can
     * stop the old icon.
     */
    private AnimationState audioState = new AnimationState();

    @Override
    protected void bindViewHolder(ViewHolder holder, int position) {
        bindMessageHolder((MessageViewHolder)holder, position);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return createMessageHolder(view);
    }

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_message;
    }

    protected MessageViewHolder createMessageHolder(View view) {
        return new MessageViewHolder(view);
    }

    protected void bindMessageHolder(MessageViewHolder holder, int position) {
        holder.bindMessage((Message)getItem(position), context, mediaPlayer, audioState);
    }

    /**
     * 暂停语音
     */
    public void stopPlayback() {
        // Acts only while a clip plays; the rewind fires that clip's seek listener, which stops
        // its play-icon animation.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
    }
}
