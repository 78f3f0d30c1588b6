/*
 * Supplies the rows of a system message list. Each row gets a SystemMsgHolder for the layout from
 * getLayoutId, and bindHolder passes it the SystemMsg at that position.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.SystemMsg;

/**
 * 系统消息列表Adapter
 */
public class SystemMsgAdapter extends SimpleListAdapter<SystemMsgHolder> {

	public SystemMsgAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_systemmsg;
	}

	@Override
	protected SystemMsgHolder createHolder(View item) {
		return new SystemMsgHolder(item);
	}

	@Override
	protected void bindHolder(SystemMsgHolder holder, int position) {
		SystemMsg data = (SystemMsg) getItem(position);
		holder.bind(data);
	}

}
