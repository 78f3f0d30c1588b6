/*
 * Lists video-consult doctors in adapter_consult. The shared DoctorRowAdapter part shows avatar,
 * name and department, and this adapter adds the goods text.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.YCHZinfo;

/**
 * 可视频问诊的医生
 */
public class ConsultListAdapter extends DoctorRowAdapter<YCHZinfo, ConsultListAdapter.Holder> {
	public ConsultListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_consult;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, int position) {
		YCHZinfo item = getItem(position);
		// The department slot gets only getDepart(), unlike FamilyDoctorAdapter, which appends the
		// hospital.
		bindDoctor(holder, item.getDocPic(), item.getDocName(), item.getDepart());
		holder.goodsText.setText(item.getGoods());
	}

	static class Holder extends RowHolder {
		@ViewInject(R.id.tvGoods)
		TextView goodsText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
