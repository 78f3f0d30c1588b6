/*
 * Lists lectures and meetings in adapter_releasedmet and opens MeetingDetailActivity for the
 * tapped row. The intent's type is chosen at tap time by comparing the current time with the
 * meeting's begin time, so the same row opens as type "1" before the start and as type "2" after
 * it.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.MeetingItem;
import com.evterix.patient.ui.activity.MeetingDetailActivity;
import com.evterix.patient.util.ImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 讲座会议列表（adapter_releasedmet）：点击打开会议详情，已开始的会议为 type 2
 */
public class MeetingAdapter extends BaseListAdapter<MeetingItem, MeetingAdapter.Holder> {
	public MeetingAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_releasedmet;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, int position) {
		final MeetingItem item = getItem(position);
		// Uses the default image options, not the avatar ones.
		ImageLoader.getInstance().displayImage(item.getLecturePic(), holder.picView, ImageOptions.getDefaultOptions());
		holder.titleText.setText(item.getLectureTitle());
		holder.timeText.setText(item.getBeginTime());
		holder.speakerText.setText(item.getLectureSpeaker());
		holder.holderText.setText(item.getLectureSponsor());
		holder.numberText.setText(item.getLectureUser());
		holder.commentNumText.setText(item.getCommentNum());
		holder.voteNumText.setText(item.getOkNum());
		holder.focusNumText.setText(item.getFollowNum());
		// Hidden on every bind, so no row in this list shows the enter button, recycled rows
		// included.
		holder.enterButton.setVisibility(View.GONE);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Formatted at tap time, not at bind time, so a row bound before the start opens
				// as started once the start has passed.
				String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
				Intent intent = new Intent(context, MeetingDetailActivity.class);
				intent.putExtra("id", item.getLectureId());
				intent.putExtra("docId", item.getDocId());
				// Plain string comparison follows time order only because both strings use the
				// same zero-padded pattern; on one day, 10:05 sorts after 09:30 and gives "2".
				// Equal strings, within the start minute, still give "1".
				intent.putExtra("type", now.compareTo(item.getBeginTime()) > 0 ? "2" : "1");
				context.startActivity(intent);
			}
		});
	}

	static class Holder extends ViewHolder {
		@ViewInject(R.id.ivPic)
		ImageView picView;
		@ViewInject(R.id.tvTitle)
		TextView titleText;
		@ViewInject(R.id.tvMeetTime)
		TextView timeText;
		@ViewInject(R.id.tvSpeaker)
		TextView speakerText;
		@ViewInject(R.id.tvHolder)
		TextView holderText;
		@ViewInject(R.id.tvNumber)
		TextView numberText;
		@ViewInject(R.id.tvCommnetNum)
		TextView commentNumText;
		@ViewInject(R.id.tvVoteNum)
		TextView voteNumText;
		@ViewInject(R.id.tvFocusNum)
		TextView focusNumText;
		@ViewInject(R.id.btnEnterMeeting)
		Button enterButton;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
