/*
 * Supplies the rows of an advisory list. The base adapter inflates the layout from getLayoutId and
 * wraps each row in an AdvisoryHolder from createHolder, and bindHolder gives that holder the
 * Advisory at each position.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Advisory;

public class AdvisoryAdapter extends SimpleListAdapter<AdvisoryHolder> {

	public AdvisoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_zxhf;
	}

	@Override
	protected AdvisoryHolder createHolder(View item) {
		return new AdvisoryHolder(item);
	}

	@Override
	protected void bindHolder(AdvisoryHolder holder, int position) {
		Advisory advisory = (Advisory) getItem(position);
		holder.bind(advisory);
	}

}
