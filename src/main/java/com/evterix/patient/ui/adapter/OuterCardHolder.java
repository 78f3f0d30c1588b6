/*
 * Fills one outer row with an enterprise name and a nested list of that group's cards, shown
 * through an InnerCardAdapter.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.XZQQK;

/**
 * 新型医药卡券卡列表项
 */
class OuterCardHolder extends ViewHolder {
	
	@ViewInject(id = R.id.tvEnt)
	private TextView entNameText;
	
	@ViewInject(id = R.id.elv)
	private ListView innerList;
	
	private InnerCardAdapter innerAdapter;

	public OuterCardHolder(View itemView) {
		super(itemView);
	}

	public void bind(XZQQK data, Context context) {
		entNameText.setText(data.getEntName());
		// The inner adapter is created once per holder and then reused, so a nested list is
		// attached only on the first bind.
		if (innerAdapter == null) {
			innerAdapter = new InnerCardAdapter(context);
			innerList.setAdapter(innerAdapter);
		}
		// Clearing on every bind keeps a holder that was bound before from showing the previous
		// group's cards. An empty group leaves the inner list empty.
		innerAdapter.clear();
		if (data.getList().size() > 0)
		innerAdapter.addAll(data.getList());
	}

}
