/*
 * Fills one chat row from a Message: avatar, sender name, optional title, time, a horizontal strip
 * of images, text, a voice button and a warning marker. Each optional part is set visible or gone
 * on every bind, so a holder bound again for another message shows nothing left from the earlier
 * one. Image taps open ViewImage2Activity through PictureClickListener, and voice taps go to
 * AudioClickListener with the adapter's shared player and state.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Message;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

/**
 * 聊天信息ViewHolder
 *
 */
class MessageViewHolder extends ViewHolder {

    /**
     * 用户图像
     */
    @ViewInject(id = R.id.ivAvatar)
    private ImageView avatar;

    /**
     * 用户名
     */
    @ViewInject(id = R.id.tvName)
    private TextView nameText;

    /**
     * 标题
     */
    @ViewInject(id = R.id.tvTitle)
    private TextView titleText;

    /**
     * 时间
     */
    @ViewInject(id = R.id.tvTime)
    private TextView timeText;

    /**
     * 图片滚动界面
     */
    @ViewInject(id = R.id.hsl)
    private View picScroll;

    /**
     * 图片布局
     */
    @ViewInject(id = R.id.llPic)
    private ViewGroup picContainer;

    /**
     * 内容布局
     */
    @ViewInject(id = R.id.llContent)
    private View contentLayout;

    /**
     * 内容
     */
    @ViewInject(id = R.id.tvContent)
    private TextView contentText;

    /**
     * 语音布局
     */
    @ViewInject(id = R.id.llPlay)
    private View playLayout;

    /**
     * 播放
     */
    @ViewInject(id = R.id.tvPlay)
    TextView playText;

    /**
     * 警告时的提示
     */
    @ViewInject(id = R.id.tvWarn)
    private View warnView;

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Precondition: message.getUserId() must be non-null, since equals is called on it; a match
     * with the session user's id shows "我" in place of the sender's name.
     */
    public void bindMessage(Message message, Context context, MediaPlayer mediaPlayer, AnimationState audioState) {
        // 设置头像
        if (message.getUserPic() == null) {
            avatar.setImageResource(R.drawable.default_head_image);
        } else {
            // ImageLoader fetches the avatar asynchronously with the avatar display options; a
            // null picture URL uses the bundled default head image instead.
            ImageLoader.getInstance().displayImage(message.getUserPic(), avatar, ImageOptions.getAvatarOptions());
        }

        // 设置姓名
        nameText.setText(message.getUserId().equals(UserSession.getUser().getId()) ? "我" : message.getUserName());

        // 设置标题
        if (message.getTitle() == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(message.getTitle());
        }

        // 设置时间
        timeText.setText(message.getTime());

        // 设置图片
        List<String> pics = message.getPics();
        if (pics == null) {
            picScroll.setVisibility(View.GONE);
        } else {
            picScroll.setVisibility(View.VISIBLE);
            // Clearing first keeps images from a previous binding from piling up; an empty list
            // leaves the strip visible but holding no images.
            picContainer.removeAllViews();
            String[] images = pics.toArray(new String[pics.size()]);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < images.length; ++i) {
                View view = inflater.inflate(R.layout.layout_image2, picContainer, false);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                ImageLoader.getInstance().displayImage(images[i], iv);
                // Each listener gets the whole array and its own index, so with three pictures a
                // tap on the second opens the viewer at position 1.
                iv.setOnClickListener(new PictureClickListener(this, context, images, i));
                picContainer.addView(view);
            }
        }

        // 设置内容
        if ("".equals(message.getContent())) {
            // Only content equal to the empty string hides the text block; a null content still
            // takes the visible branch.
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentText.setText(message.getContent());
        }

        // 设置语音
        if (message.getAudio() == null) {
            playLayout.setVisibility(View.GONE);
        } else {
            playLayout.setVisibility(View.VISIBLE);
            // The label is the clip length with an "s" suffix, e.g. an audio time of 12 shows
            // "12s".
            playText.setText(message.getAudioTime() + "s");
            playLayout.setOnClickListener(new AudioClickListener(this, mediaPlayer, message, audioState));
        }

        // 设置提醒
        if ("2".equals(message.getUserType()) || "3".equals(message.getUserType())) {
            // The warning marker shows only for user types "2" and "3"; any other value, null
            // included, hides it.
            warnView.setVisibility(View.VISIBLE);
        } else {
            warnView.setVisibility(View.GONE);
        }
    }
}
