/*
 * Fills one advisory row from an Advisory. Title, time and doctor name are set as given, and a tag
 * is shown only when the read flag is exactly "0".
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Advisory;

class AdvisoryHolder extends ViewHolder {
	
	@ViewInject(id = R.id.tvTitle)
	private TextView titleText;
	@ViewInject(id = R.id.tvTime)
	private TextView timeText;
	@ViewInject(id = R.id.tvDoc)
	private TextView doctorText;
	@ViewInject(id = R.id.tvNew)
	private TextView newTag;

	public AdvisoryHolder(View itemView) {
		super(itemView);
	}
	
	public void bind(Advisory advisory) {
		titleText.setText(advisory.getTitle());
		timeText.setText(advisory.getTime());
		doctorText.setText(advisory.getDocName());
		// 未读时显示"新"标记
		if ("0".equals(advisory.getIsread())) {
			newTag.setVisibility(View.VISIBLE);
		} else {
			// Every other flag value, null included, hides the tag with GONE so it takes no space.
			// Both branches set the visibility, so a holder bound more than once never keeps the
			// tag from an earlier item.
			newTag.setVisibility(View.GONE);
		}
	}

}
