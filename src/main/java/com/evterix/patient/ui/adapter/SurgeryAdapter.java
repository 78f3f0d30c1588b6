/*
 * Shows Surgery items in the adapter_myzd row layout. Binding hands the item and the adapter's
 * context to SurgeryHolder, which keeps that context for its dialogs and listeners. The create and
 * bind steps forward to protected methods that subclasses can override.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Surgery;

public class SurgeryAdapter extends BaseListAdapter<Surgery, SurgeryHolder> {
	public SurgeryAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_myzd;
	}

	@Override
	protected SurgeryHolder createViewHolder(View layout) {
		return createSurgeryHolder(layout);
	}

	protected SurgeryHolder createSurgeryHolder(View layout) {
		return new SurgeryHolder(layout);
	}

	@Override
	protected void bindViewHolder(SurgeryHolder holder, int position) {
		bindSurgeryHolder(holder, position);
	}

	protected void bindSurgeryHolder(SurgeryHolder holder, int position) {
		holder.bind(getItem(position), context);
	}
}
