/*
 * Shows a payment screen for one order. The phone number and amount come from intent extras, and
 * the user picks alipay or weixin. The pay button calls PayService with the chosen channel, order
 * id and fee, and waits for its result. A PAID result sets RESULT_OK and closes the screen; any
 * other result keeps it open with a toast.
 */
package com.evterix.patient.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;

import billing.PayService;

/**
 * 支付详情：显示手机号和金额，选择支付宝或微信支付
 */
public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.zfxq_my_phone)
	private TextView phoneText;
	@ViewInject(R.id.zfxq_pay_fee)
	private TextView feeText;
	@ViewInject(R.id.zfxq_icon_alipay_layout)
	private View alipayLayout;
	@ViewInject(R.id.zfxq_icon_alipay)
	private ImageView alipayIcon;
	@ViewInject(R.id.zfxq_icon_weixin_layout)
	private View weixinLayout;
	@ViewInject(R.id.zfxq_icon_weixin)
	private ImageView weixinIcon;
	@ViewInject(R.id.zfxq_button_pay)
	private Button payButton;

	/**
	 * Alipay is selected until the user picks weixin.
	 */
	private String channel = "alipay";
	private String orderId;
	private String fee;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		String phone = (String) getSerializableExtra("serPayPhone");
		fee = (String) getSerializableExtra("fee");
		orderId = (String) getSerializableExtra("orderId");
		// The order id may arrive as "orderId" or "sId", and "orderId" wins when both are present.
		if (orderId == null)
			orderId = (String) getSerializableExtra("sId");
		// Without a phone extra, the logged-in user's phone number is shown.
		phoneText.setText(phone != null ? phone : UserSession.getUser().getPhone());
		feeText.setText(fee + "元");
		alipayLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		showChannel();
	}

	private void showChannel() {
		// Only the icon of the current channel gets the selected drawable, so exactly one row
		// looks selected.
		alipayIcon.setImageResource("alipay".equals(channel) ? R.drawable.zfxq_xuanze_down : R.drawable.zfxq_xuanze_up);
		weixinIcon.setImageResource("weixin".equals(channel) ? R.drawable.zfxq_xuanze_down : R.drawable.zfxq_xuanze_up);
	}

	@Override
	public void onClick(View v) {
		if (v == alipayLayout) {
			channel = "alipay";
			showChannel();
		} else if (v == weixinLayout) {
			channel = "weixin";
			showChannel();
		} else if (PayService.PAID.equals(PayService.pay(channel, orderId, fee))) {
			showToast("支付成功");
			setResult(RESULT_OK);
			finish();
		} else {
			showToast("支付未完成");
		}
	}
}
