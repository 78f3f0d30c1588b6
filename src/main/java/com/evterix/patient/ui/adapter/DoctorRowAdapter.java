/*
 * Base for doctor list adapters whose layouts all contain ivAvatar, tvName and tvDepart.
 * Subclasses supply the layout and holder, call bindDoctor, and then fill their own extra views.
 * addData, clearData and refresh only forward to the base list methods.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

/**
 * 医生一行的列表：头像、姓名和科室，其余内容由子类显示
 */
public abstract class DoctorRowAdapter<T, VH extends DoctorRowAdapter.RowHolder> extends BaseListAdapter<T, VH> {
	public DoctorRowAdapter(Context context) {
		super(context);
	}

	public void addData(List<T> list) {
		addAll(list);
	}

	public void clearData() {
		clear();
	}

	public void refresh() {
		notifyDataChanged();
	}

	/**
	 * 显示医生的头像、姓名和科室
	 */
	protected void bindDoctor(VH holder, String pic, String name, String depart) {
		// Loads the avatar through ImageLoader with the shared avatar options.
		ImageLoader.getInstance().displayImage(pic, holder.avatarView, ImageOptions.getAvatarOptions());
		holder.nameText.setText(name);
		holder.departText.setText(depart);
	}

	/**
	 * Subclass holders extend this so the three shared views are injected by the same ids in every
	 * layout.
	 */
	static class RowHolder extends ViewHolder {
		@ViewInject(R.id.ivAvatar)
		ImageView avatarView;
		@ViewInject(R.id.tvName)
		TextView nameText;
		@ViewInject(R.id.tvDepart)
		TextView departText;

		RowHolder(View itemView) {
			super(itemView);
		}
	}
}
