/*
 * Lists the user's inquiries in adapter_inquiry: the shared doctor row plus the last message and
 * its creation time.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.WDWZBean;

/**
 * 我的问诊：医生、最后一条消息和时间
 */
public class InquiryAdapter extends DoctorRowAdapter<WDWZBean, InquiryAdapter.Holder> {
	public InquiryAdapter(Context context) {
		super(context);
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
		bindDoctor(holder, item.getDocPic(), item.getDocName(), item.getDepart());
		// Shows the last message text as the item gives it; the time below it is the creation time
		// string.
		holder.contentText.setText(item.getLastContent());
		holder.timeText.setText(item.getCreateTime());
	}

	static class Holder extends RowHolder {
		@ViewInject(R.id.tvContent)
		TextView contentText;
		@ViewInject(R.id.tvTime)
		TextView timeText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
