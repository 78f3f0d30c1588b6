package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.WDJTYSBean;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

/**
 * 我的家庭医生：医生、服务内容和服务期
 */
public class FamilyDoctorAdapter extends BaseListAdapter<WDJTYSBean, FamilyDoctorAdapter.Holder> {
	public FamilyDoctorAdapter(Context context) {
		super(context);
	}

	public void addData(List<WDJTYSBean> list) {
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
		return R.layout.adapter_familydoctor;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, int position) {
		WDJTYSBean item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getDocPic(), holder.avatarView, ImageOptions.getAvatarOptions());
		holder.nameText.setText(item.getDocName());
		holder.departText.setText(item.getDepart() + "  " + item.getHospital());
		holder.serviceText.setText(item.getViewInfo() + "  " + item.getTotalFee() + "元");
		holder.timeText.setText(item.getBeginTime() + " 至 " + item.getEndTime());
	}

	static class Holder extends ViewHolder {
		@ViewInject(R.id.ivAvatar)
		ImageView avatarView;
		@ViewInject(R.id.tvName)
		TextView nameText;
		@ViewInject(R.id.tvDepart)
		TextView departText;
		@ViewInject(R.id.tvService)
		TextView serviceText;
		@ViewInject(R.id.tvTime)
		TextView timeText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
