package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.WDWZBean;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

/**
 * 我的问诊：医生、最后一条消息和时间
 */
public class InquiryAdapter extends BaseListAdapter<WDWZBean, InquiryAdapter.Holder> {
	public InquiryAdapter(Context context) {
		super(context);
	}

	public void addData(List<WDWZBean> list) {
		addAll(list);
	}

	public void clearData() {
		clear();
	}

	public void refresh() {
		notifyDataChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_inquiry;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, int position) {
		WDWZBean item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getDocPic(), holder.avatarView, ImageOptions.getAvatarOptions());
		holder.nameText.setText(item.getDocName());
		holder.departText.setText(item.getDepart());
		holder.contentText.setText(item.getLastContent());
		holder.timeText.setText(item.getCreateTime());
	}

	static class Holder extends ViewHolder {
		@ViewInject(R.id.ivAvatar)
		ImageView avatarView;
		@ViewInject(R.id.tvName)
		TextView nameText;
		@ViewInject(R.id.tvDepart)
		TextView departText;
		@ViewInject(R.id.tvContent)
		TextView contentText;
		@ViewInject(R.id.tvTime)
		TextView timeText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
