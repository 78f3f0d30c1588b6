/*
 * Binds a row of the surgery chat list, which shows either a chat message or a system
 * notification. bindMessage picks the mode from the user type and hides the other layout. Chat
 * rows are filled as in MessageViewHolder but through this class's own view fields and listeners,
 * and notification rows may show a pay button. The pay flow runs from SurgeryPayClickListener to
 * showPayDialog to SurgeryPayPhoneListener, which reads this holder's context and surgery.
 */
package com.evterix.patient.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Message;
import com.evterix.patient.entity.net.Surgery;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

class SurgeryMessageViewHolder extends MessageViewHolder {
    @ViewInject(id = R.id.llMessage)
    private View messageLayout;

    @ViewInject(id = R.id.ivAvatar)
    private ImageView chatAvatar;

    @ViewInject(id = R.id.tvName)
    private TextView chatNameText;

    @ViewInject(id = R.id.tvTitle)
    private TextView chatTitleText;

    @ViewInject(id = R.id.tvTime)
    private TextView chatTimeText;

    @ViewInject(id = R.id.hsl)
    private View chatPicScroll;

    @ViewInject(id = R.id.llPic)
    private ViewGroup chatPicContainer;

    @ViewInject(id = R.id.llContent)
    private View chatContentLayout;

    @ViewInject(id = R.id.tvContent)
    private TextView chatContentText;

    @ViewInject(id = R.id.llPlay)
    private View chatPlayLayout;

    @ViewInject(id = R.id.tvPlay)
    TextView chatPlayText;

    @ViewInject(id = R.id.tvWarn)
    private View chatWarnView;

    @ViewInject(id = R.id.llNotification)
    private View notificationLayout;

    @ViewInject(id = R.id.tvTime2)
    private TextView notifyTimeText;

    @ViewInject(id = R.id.tvContent2)
    private TextView notifyContentText;

    @ViewInject(id = R.id.bQFF)
    private Button payButton;

    /**
     * Set by the constructor and read by SurgeryPayPhoneListener for the fee, id and title it
     * sends.
     */
    Surgery surgery;
    /**
     * Set on each bindMessage call, not in the constructor, so showPayDialog and
     * SurgeryPayPhoneListener rely on the holder having been bound first.
     */
    Context context;

    public SurgeryMessageViewHolder(View itemView, Context context, Surgery surgery) {
        super(itemView);
        this.surgery = surgery;
    }

    @Override
    public void bindMessage(Message message, Context context, MediaPlayer mediaPlayer, AnimationState audioState) {
        this.context = context;
        // A user type above 3, e.g. 4 or 5, selects the notification layout, and bindNotification
        // shows the pay button only for 5; 3 or less gives a chat row.
        if (message.getUserTypeInt() > 3) {
            messageLayout.setVisibility(View.GONE);
            notificationLayout.setVisibility(View.VISIBLE);
            bindNotification(message, context);
        } else {
            messageLayout.setVisibility(View.VISIBLE);
            notificationLayout.setVisibility(View.GONE);
            bindChatMessage(message, context, mediaPlayer, audioState);
        }
    }

    /**
     * Mirrors MessageViewHolder.bindMessage on this holder's own fields; message.getUserId() must
     * be non-null since equals is called on it, and a match with the session user's id shows "我".
     */
    public void bindChatMessage(Message message, Context context, MediaPlayer mediaPlayer, AnimationState audioState) {
        // 设置头像
        if (message.getUserPic() == null) {
            chatAvatar.setImageResource(R.drawable.default_head_image);
        } else {
            ImageLoader.getInstance().displayImage(message.getUserPic(), chatAvatar, ImageOptions.getAvatarOptions());
        }

        // 设置姓名
        chatNameText.setText(message.getUserId().equals(UserSession.getUser().getId()) ? "我" : message.getUserName());

        // 设置标题
        if (message.getTitle() == null) {
            chatTitleText.setVisibility(View.GONE);
        } else {
            chatTitleText.setVisibility(View.VISIBLE);
            chatTitleText.setText(message.getTitle());
        }

        // 设置时间
        chatTimeText.setText(message.getTime());

        // 设置图片
        List<String> pics = message.getPics();
        if (pics == null) {
            chatPicScroll.setVisibility(View.GONE);
        } else {
            chatPicScroll.setVisibility(View.VISIBLE);
            // Old image views are removed before new ones are added, so a holder bound again shows
            // only this message's pictures; each tap listener gets the full array and that
            // picture's index.
            chatPicContainer.removeAllViews();
            String[] images = pics.toArray(new String[pics.size()]);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < images.length; ++i) {
                View view = inflater.inflate(R.layout.layout_image2, chatPicContainer, false);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                ImageLoader.getInstance().displayImage(images[i], iv);
                iv.setOnClickListener(new SurgeryPictureClickListener(this, context, images, i));
                chatPicContainer.addView(view);
            }
        }

        // 设置内容
        if ("".equals(message.getContent())) {
            // Hidden only when the content equals the empty string; null content takes the visible
            // branch.
            chatContentLayout.setVisibility(View.GONE);
        } else {
            chatContentLayout.setVisibility(View.VISIBLE);
            chatContentText.setText(message.getContent());
        }

        // 设置语音
        if (message.getAudio() == null) {
            chatPlayLayout.setVisibility(View.GONE);
        } else {
            chatPlayLayout.setVisibility(View.VISIBLE);
            // Shows the clip length with an "s" suffix, e.g. an audio time of 8 gives "8s".
            chatPlayText.setText(message.getAudioTime() + "s");
            // The listener animates chatPlayText and drives the adapter's shared player.
            chatPlayLayout.setOnClickListener(new SurgeryAudioClickListener(this, mediaPlayer, message, audioState));
        }

        // 设置提醒
        if ("2".equals(message.getUserType()) || "3".equals(message.getUserType())) {
            // User types "2" and "3" show the warning marker; any other value hides it.
            chatWarnView.setVisibility(View.VISIBLE);
        } else {
            chatWarnView.setVisibility(View.GONE);
        }
    }

    public void bindNotification(Message message, Context context) {
        // Notifications show only time and content; the chat layout, with its avatar, pictures and
        // audio, is hidden by bindMessage.
        notifyTimeText.setText(message.getTime());
        notifyContentText.setText(message.getContent());
        // Only user type 5 shows the pay button and attaches its listener; other types hide it,
        // since the row may be recycled from a type 5 notification.
        if (message.getUserTypeInt() == 5) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new SurgeryPayClickListener(this));
        } else {
            payButton.setVisibility(View.GONE);
        }
    }

    final void showPayDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layoutView = layoutInflater.inflate(R.layout.layout_editbox, null);

        EditText phoneInput = (EditText) layoutView.findViewById(R.id.et);
        // The number field starts filled with the session user's phone, which the user can edit
        // before paying.
        phoneInput.setText(UserSession.getUser().getPhone());
        // The pay button passes the edited number to SurgeryPayPhoneListener; cancel has no
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setView(layoutView)
                .setPositiveButton("支付", new SurgeryPayPhoneListener(this, phoneInput))
                .setNegativeButton("取消", null).create().show();
    }

}
