/*
 * Lists the user's family doctors in adapter_familydoctor, adding the service text and the service
 * period below the shared doctor row.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.WDJTYSBean;

/**
 * 我的家庭医生：医生、服务内容和服务期
 */
public class FamilyDoctorAdapter extends DoctorRowAdapter<WDJTYSBean, FamilyDoctorAdapter.Holder> {
	public FamilyDoctorAdapter(Context context) {
		super(context);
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
		// Department and hospital share one line, joined by two spaces.
		bindDoctor(holder, item.getDocPic(), item.getDocName(), item.getDepart() + "  " + item.getHospital());
		// For example, view info "X" with total fee "300" shows "X  300元".
		holder.serviceText.setText(item.getViewInfo() + "  " + item.getTotalFee() + "元");
		// Shows the period as begin 至 end, using both strings as the item gives them.
		holder.timeText.setText(item.getBeginTime() + " 至 " + item.getEndTime());
	}

	static class Holder extends RowHolder {
		@ViewInject(R.id.tvService)
		TextView serviceText;
		@ViewInject(R.id.tvTime)
		TextView timeText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
