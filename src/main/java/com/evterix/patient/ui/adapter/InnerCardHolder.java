/*
 * Runs one card row inside an outer list, where the user picks how many of the card to request.
 * bind reads the hosting activity's selected-card map and restores the row's count from it. The
 * plus and minus click listeners then change count, the number text and that map together. Holding
 * a button starts a repeat thread that posts the button's id to handler every 150 ms, and
 * handleMessage turns each message into a click on the handler's thread.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Card;
import com.evterix.patient.ui.activity.XTYQQKYDActivity;
import com.evterix.patient.ui.activity.XZQQKActivity;

import java.util.Map;

class InnerCardHolder extends ViewHolder implements Handler.Callback {
	
	@ViewInject(id = R.id.tvMed)
	private TextView medName;
	
	@ViewInject(id = R.id.tvValidity)
	private TextView validity;
	
	@ViewInject(id = R.id.tvAva)
	private TextView availableText;
	
	@ViewInject(id = R.id.tvDetail)
	private TextView detailText;
	
	@ViewInject(id = R.id.ivPlus)
	private View plusButton;
	
	@ViewInject(id = R.id.tvNum)
	TextView numText;
	
	@ViewInject(id = R.id.ivMinus)
	private View minusButton;
	
	@ViewInject(id = R.id.tvFees)
	private TextView feesText;
	
	@ViewInject(id = R.id.iv)
	private View layerView;

	public InnerCardHolder(View itemView) {
		super(itemView);
	}

	/**
	 * The selected count for the bound card. The click listeners read and write it directly,
	 * keeping it in step with numText and the map.
	 */
	Integer count = 0;
	
	/**
	 * Created with this holder as its callback on the thread that builds the holder, so the repeat
	 * threads' messages are handled on that thread's looper.
	 */
	Handler handler = new Handler(this);

	public void bind(Card data, Context context) {
		
		// The context is an XZQQKActivity or an XTYQQKYDActivity. The map is keyed by card ID,
		// with the selected count stored as a string.
		Map<String, String> map = context instanceof XTYQQKYDActivity ? ((XTYQQKYDActivity) context).getSelectedCards()
				: ((XZQQKActivity)context).getSelectedCards();
		
		medName.setText(data.getMedName());
		validity.setText(data.getValidityStr());
		availableText.setText("本次可申请：" + data.getAvailableNum() + "张");
		feesText.setText("￥" + data.getFees());
		
		// 恢复该卡已选择的数量
		if (map.containsKey(data.getCID())) {
			// The stored string is parsed back, so "3" gives a count of 3. A value that is not a
			// whole number would throw NumberFormatException here.
			count = Integer.valueOf(map.get(data.getCID()));
			numText.setText(map.get(data.getCID()));
		} else {
			// The reset matters because a holder bound before may still carry the count of an
			// earlier card.
			count = 0;
			numText.setText("0");
		}
		
		detailText.setOnClickListener(new InnerCardDetailClickListener(this, context, data));
		
		// Both click listeners receive the map returned by getSelectedCards and write each new
		// count into it under the card's ID.
		plusButton.setOnClickListener(new PlusClickListener(this, data, map));
		// The touch listeners return true for every event, so they consume the touches and the
		// view's own click never fires. Each step therefore comes from performClick in
		// handleMessage: one step right after the press, then one every 150 ms while the button is
		// held.
		plusButton.setOnTouchListener(new PlusTouchListener(this));
		
		minusButton.setOnClickListener(new MinusClickListener(this, map, data));
		minusButton.setOnTouchListener(new MinusTouchListener(this));
		
		layerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
	}

	/**
	 * The touch listeners set this on a press and clear it on release or cancel. A repeat thread
	 * keeps looping only while its flag stays true.
	 */
	boolean plusPressed = false;
	boolean minusPressed = false;
	/** The repeat threads of the latest presses; a thread that is no longer the latest ends. */
	volatile Thread plusRepeat, minusRepeat;

	// 长按时由重复线程发来的消息触发加减
	@Override
	public boolean handleMessage(Message msg) {
		boolean ret = true;
		// msg.what is the view id of the held button, as sent by the repeat threads.
		switch (msg.what) {
		case R.id.ivPlus:
			plusButton.performClick();
			break;
		case R.id.ivMinus:
			minusButton.performClick();
			break;
		default:
			// Any other id is reported as not handled.
			ret = false;
			break;
		}
		return ret;
	}

}
