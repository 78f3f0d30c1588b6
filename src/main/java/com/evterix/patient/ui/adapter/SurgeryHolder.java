/*
 * Binds one surgery row and picks which parts show from the status number. Statuses 1 and 8 hide
 * the remote and fee block, status 3 shows the deadline and the pay button, and status 4 shows the
 * chat button. bind keeps the surgery and the context in fields, so showPaymentDialog and the
 * listeners made here act on the row's current item.
 */
package com.evterix.patient.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Surgery;

class SurgeryHolder extends ViewHolder {

	@ViewInject(value = R.id.tvTitle)
	private TextView titleText;

	@ViewInject(value = R.id.tvIsRemote)
	private TextView remoteText;

	@ViewInject(value = R.id.tvFee)
	private TextView feeText;

	@ViewInject(value = R.id.ll)
	private View container;

	@ViewInject(value = R.id.tvStatus)
	private TextView statusText;

	@ViewInject(value = R.id.tvDeadLine)
	private TextView deadlineText;

	@ViewInject(value = R.id.llDeadLine)
	private View deadlineLayout;

	@ViewInject(value = R.id.bYCHZ)
	private View chatButton;

	@ViewInject(value = R.id.bQFF)
	private View payButton;

	Surgery surgery;

	Context context;

	public SurgeryHolder(View itemView) {
		super(itemView);
	}

	public void bind(Surgery surgery, Context context) {
		this.surgery = surgery;
		this.context = context;

		titleText.setText(surgery.getTitle());

		statusText.setText(surgery.getStatus());

		// INVISIBLE keeps the block's space. For status 1 or 8 the remote and fee texts are not
		// set, so a recycled row keeps its old values hidden there.
		switch (surgery.getStatusInt()) {
			case 1:
			case 8:
				container.setVisibility(View.INVISIBLE);
				break;
			default:
				container.setVisibility(View.VISIBLE);
				remoteText.setText(surgery.getIsremote());
				// The fee gets the yuan suffix, so a fee of 200 shows as "200元".
				feeText.setText(surgery.getFee() + "元");
				break;
		}

		// Both branches set the visibilities, so a row recycled from another status is reset. The
		// pay listener is attached only while the button is shown.
		if (surgery.getStatusInt() == 3) {
			deadlineLayout.setVisibility(View.VISIBLE);
			deadlineText.setText(surgery.getDeadlineStr());
			payButton.setVisibility(View.VISIBLE);
			payButton.setOnClickListener(new PayClickListener(this));
		} else {
			deadlineLayout.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
		}

		if (surgery.getStatusInt() == 4) {
			chatButton.setVisibility(View.VISIBLE);
			this.chatButton.setOnClickListener(new MeetingLinkListener(this, context));
		} else {
			chatButton.setVisibility(View.GONE);
		}
	}

	final void showPaymentDialog() {
		// The dialog's text box starts out with the logged-in user's phone number from
		// UserSession. The pay button's listener is given the holder and the text box, and cancel
		// just closes the dialog.
		View view = LayoutInflater.from(this.context).inflate(R.layout.layout_editbox, null);
		EditText editText = (EditText) view.findViewById(R.id.et);
		editText.setText(UserSession.getUser().getPhone());
		new AlertDialog.Builder(context).setView(view).setPositiveButton("支付", new PayPhoneConfirmListener(this, editText))
				.setNegativeButton("取消", null).create().show();
	}
}
