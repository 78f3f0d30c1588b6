/*
 * Shows Doctor items in the adapter_expert row layout. Each new row gets an ExpertHolder, and
 * binding hands the item at the position to that holder. The create and bind steps forward to
 * protected methods that subclasses can override.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Doctor;

public class ExpertAdapter extends BaseListAdapter<Doctor, ExpertHolder> {
	public ExpertAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_expert;
	}

	@Override
	protected ExpertHolder createViewHolder(View layout) {
		return createExpertHolder(layout);
	}

	protected ExpertHolder createExpertHolder(View layout) {
		return new ExpertHolder(layout);
	}

	@Override
	protected void bindViewHolder(ExpertHolder holder, int position) {
		bindExpertHolder(holder, position);
	}

	protected void bindExpertHolder(ExpertHolder holder, int position) {
		holder.bind(getItem(position));
	}
}
