/*
 * Fills one system message row with the message time and content, each copied as given from the
 * SystemMsg.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.SystemMsg;

class SystemMsgHolder extends ViewHolder {
	
	@ViewInject(id = R.id.tvTime)
	private TextView timeText;
	
	@ViewInject(id = R.id.tvContent)
	private TextView contentText;

	public SystemMsgHolder(View itemView) {
		super(itemView);
	}

	public void bind(SystemMsg data) {
		timeText.setText(data.getSmTime());
		contentText.setText(data.getSmContent());
	}

}
