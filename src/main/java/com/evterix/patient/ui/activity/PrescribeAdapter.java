/*
 * List adapter for the prescriptions in an electronic record. Each row shows the diagnosis, issue
 * time, validity date and a purchase status. Tapping a row opens CFActivity with that
 * prescription's id. addData and clearData forward to the base list's addAll and clear.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.Record;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.ui.adapter.ViewHolder;

import java.util.List;

/**
 * 电子病历中的处方：诊断、开具时间、有效期和状态，点击打开处方详情
 */
public class PrescribeAdapter extends BaseListAdapter<Record.RecordDetail, PrescribeAdapter.Holder> {
	public PrescribeAdapter(Context context) {
		super(context);
	}

	public void addData(List<Record.RecordDetail> list) {
		addAll(list);
	}

	public void clearData() {
		clear();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_prescribe;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, int position) {
		// Final so the click listener below captures this row's item.
		final Record.RecordDetail item = getItem(position);
		holder.diagnosisText.setText(item.getDiagnosis());
		holder.timeText.setText("开具时间:" + item.getEpCreateTime());
		holder.validityText.setText("有效期至:" + item.getEpValidityDate());
		// Only "0" reads as not purchased; any other value, null included, shows as purchased, and
		// "0".equals avoids a null dereference.
		holder.statusText.setText("0".equals(item.getEpStatus()) ? "未购药" : "已购药");
		// A new listener is set on every bind, so a reused row view always opens the item it
		// currently shows.
		holder.row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CFActivity.class);
				// CFActivity receives the prescription id under the key prescribeId.
				intent.putExtra("prescribeId", item.getEpId());
				context.startActivity(intent);
			}
		});
	}

	static class Holder extends ViewHolder {
		@ViewInject(R.id.tvDisease)
		TextView diagnosisText;
		@ViewInject(R.id.tvDate)
		TextView timeText;
		@ViewInject(R.id.tvValidity)
		TextView validityText;
		@ViewInject(R.id.tvStatus)
		TextView statusText;

		/**
		 * Keeps the whole row view so bindViewHolder can attach the click listener to it.
		 */
		final View row;

		Holder(View itemView) {
			super(itemView);
			row = itemView;
		}
	}
}
