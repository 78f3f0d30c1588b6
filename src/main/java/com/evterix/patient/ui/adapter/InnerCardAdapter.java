package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Card;

/**
 * Lists the cards inside one outer row. The context must be an XZQQKActivity or an XTYQQKYDActivity for the holder.
 */
public class InnerCardAdapter extends SimpleListAdapter<InnerCardHolder> {
	
	public InnerCardAdapter(Context context) {
		super(context);
	}
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.adapter_xzqqk_inner;
	}

	@Override
	protected InnerCardHolder createHolder(View item) {
		return new InnerCardHolder(item);
	}

	@Override
	protected void bindHolder(InnerCardHolder holder, int position) {
		Card data = (Card) getItem(position);
		holder.bind(data, context);
	}

}
