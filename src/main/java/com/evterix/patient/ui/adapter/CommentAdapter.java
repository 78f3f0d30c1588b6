/*
 * Backs a ListView whose row 0 is a header view supplied and refilled by CommentAdapterListener,
 * with each later row showing the comment at one less than its position. Delete and reply actions
 * go back to the listener. The adapter only decides which row offers which action and checks reply
 * text before passing it on.
 */
package com.evterix.patient.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.CommentItem;
import com.evterix.patient.ui.dialog.nicedialog.BaseNiceDialog;
import com.evterix.patient.ui.dialog.nicedialog.NiceDialogBuilder;
import com.evterix.patient.ui.dialog.nicedialog.ViewConvertListener;
import com.evterix.patient.ui.dialog.nicedialog.ViewHolder;
import com.evterix.patient.util.DialogFactory;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

/**
 * 评论列表：第一行是由监听提供的头部（文章或会议），其后每行一条评论。
 * 头部在创建时就生成并一直复用，所以详情数据先于列表显示返回时也有头部可填。
 * 自己的评论可以删除，点击别人的评论可以回复
 */
public class CommentAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_COMMENT = 1;

	private final BaseActivity activity;
	private final List<CommentItem> comments;
	private final CommentAdapterListener listener;
	/**
	 * Kept across getView calls so the listener can refill the same header view instead of
	 * building a new one.
	 */
	private View headerView;

	public CommentAdapter(BaseActivity activity, List<CommentItem> comments, CommentAdapterListener listener) {
		this.activity = activity;
		this.comments = comments;
		this.listener = listener;
		this.headerView = listener.getHeaderView(null, null);
	}

	@Override
	public int getCount() {
		// The extra row is the header, so an empty comment list still shows one row.
		return comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 holds no comment, so callers get null there.
		return position == 0 ? null : comments.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep header and comment rows from being recycled into each other.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0)
			return headerView = listener.getHeaderView(headerView, parent);
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_comment, parent, false);
		final CommentItem item = comments.get(position - 1);
		ImageLoader.getInstance().displayImage(item.getAcUserPic(), (ImageView) convertView.findViewById(R.id.ivAvatar), ImageOptions.getAvatarOptions());
		((TextView) convertView.findViewById(R.id.tvName)).setText(item.getAcUserName());
		((TextView) convertView.findViewById(R.id.tvTime)).setText(item.getAcTime());
		String content = item.getAcContent();
		// Only type "2" comments with a non-empty part name get the 回复name： prefix; all others
		// show their content unchanged.
		if ("2".equals(item.getAcType()) && !TextUtils.isEmpty(item.getAcPartName()))
			content = "回复" + item.getAcPartName() + "：" + content;
		((TextView) convertView.findViewById(R.id.tvContent)).setText(content);

		// Compares the logged-in user's id with the comment's author id, so UserSession.getUser()
		// must be non-null while the list is shown.
		boolean mine = UserSession.getUser().getId().equals(item.getAcUserId());
		View deleteView = convertView.findViewById(R.id.tvDelete);
		deleteView.setVisibility(mine ? View.VISIBLE : View.GONE);
		// Reset on every bind, so a recycled row deletes the comment it now shows, not the one it
		// showed before.
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDelete(v, item);
			}
		});
		// Own comments get a null listener and open no reply dialog; tapping anyone else's comment
		// opens one.
		convertView.setOnClickListener(mine ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showReplyDialog(v, item);
			}
		});
		return convertView;
	}

	private void showReplyDialog(final View view, final CommentItem item) {
		// The two trailing spaces separate the @name from the reply the user types.
		final String prefix = "@" + item.getAcUserName() + "  ";
		final NiceDialogBuilder builder = DialogFactory.create();
		builder.setConvertListener(new ViewConvertListener() {
			@Override
			protected void convert(final ViewHolder holder, BaseNiceDialog dialog) {
				final EditText edit = (EditText) holder.getView(R.id.etCommentInfo);
				edit.setText(prefix);
				// Places the cursor after the prefix so typing continues the reply.
				edit.setSelection(prefix.length());
				holder.setOnClickListener(R.id.btnCommit, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = edit.getText().toString().trim();
						// For example, author "ab" gives the prefix "@ab  ", which trims to length
						// 3. "@ab  ok" trims to length 6 and is sent, while "@ab" alone gets the
						// toast.
						if (content.length() <= prefix.trim().length()) {
							activity.showToast("请输入评论内容");
						} else {
							// Passes the untrimmed text, so the message still starts with the
							// @name prefix.
							listener.onReply(view, item, edit.getText().toString());
							builder.dismiss();
						}
					}
				});
			}
		});
		builder.show(activity.getFragmentManager());
	}

	public interface CommentAdapterListener {
		/**
		 * 列表第一行（文章或会议详情）
		 */
		View getHeaderView(View convertView, ViewGroup parent);

		void onDelete(View view, CommentItem item);

		/**
		 * msg 为输入框内容，以 "@被回复人  " 开头
		 */
		void onReply(View view, CommentItem item, String msg);
	}
}
