/*
 * Supplies the outer rows of a grouped card list. Each row gets an OuterCardHolder for the layout
 * from getLayoutId, and bindHolder passes it the XZQQK group at that position with the adapter's
 * context.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.XZQQK;

public class OuterCardAdapter extends SimpleListAdapter<OuterCardHolder> {

	public OuterCardAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_xzqqk_outer;
	}

	@Override
	protected OuterCardHolder createHolder(View item) {
		return new OuterCardHolder(item);
	}

	@Override
	protected void bindHolder(OuterCardHolder holder, int position) {
		XZQQK data = (XZQQK) getItem(position);
		holder.bind(data, context);
	}

}
