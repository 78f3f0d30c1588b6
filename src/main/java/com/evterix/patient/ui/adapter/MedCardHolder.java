/*
 * Binds one medicine card row and runs its quantity stepper. bind reads the chosen counts from the
 * hosting XTYQQKActivity, so the context must be that activity. It wires the plus and minus
 * buttons to click listeners that change count, and to touch listeners that start repeat threads.
 * Those threads send the button's view id to handler, and handleMessage then performs a click on
 * the matching button. Held presses therefore go through the same click listeners, on the
 * handler's thread.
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
import com.evterix.patient.ui.activity.XTYQQKActivity;

import java.util.Map;

class MedCardHolder extends ViewHolder implements Handler.Callback {

	@ViewInject(value = R.id.tvMed)
	private TextView medText;
	
	@ViewInject(value = R.id.tvEnt)
	private TextView entText;
	
	@ViewInject(value = R.id.tvValidity)
	private TextView validityText;
	
	@ViewInject(value = R.id.tvAva)
	private TextView availableText;
	
	@ViewInject(value = R.id.tvFees)
	private TextView feesText;
	
	@ViewInject(value = R.id.tvDetail)
	private TextView detailText;
	
	@ViewInject(value=R.id.tvNum)
	TextView numText;
	
	@ViewInject(value=R.id.ivPlus)
	private View plusButton;
	
	@ViewInject(value=R.id.ivMinus)
	private View minusButton;
	
	/**
	 * Holds the quantity shown in numText. bind resets it from the selections map, and the
	 * increase and decrease listeners change it.
	 */
	Integer count = 0;
	
	/**
	 * No Looper is given, so the handler uses the Looper of the thread that builds the holder, and
	 * repeat-thread messages are handled on that thread.
	 */
	Handler handler = new Handler(this);
	
	boolean plusPressed = false;
	
	boolean minusPressed = false;

	/** The repeat threads of the latest presses; a thread that is no longer the latest ends. */
	volatile Thread plusRepeat, minusRepeat;
	
	public MedCardHolder(View itemView) {
		super(itemView);
	}
	
	public void bind(Card card, Context context) {
		Map<String, String> selections = ((XTYQQKActivity) context).getSelectedCards();
		
		medText.setText(card.getMedName());
		entText.setText(card.getEntName());
		validityText.setText(card.getValidityStr());
		availableText.setText("可申请：" + card.getAvailableNum() + "张");
		feesText.setText("￥" + card.getFees());
		
		// A stored count is parsed back from its text, so "2" gives a count of 2. A card missing
		// from the map starts at 0, which also clears the old count of a recycled row.
		if(selections.containsKey(card.getCID()))
		{
			this.count = Integer.valueOf(selections.get(card.getCID()));
			this.numText.setText(selections.get(card.getCID()));
		}else{
			this.count = 0;
			this.numText.setText("0");
		}
		
		detailText.setOnClickListener(new ShowDetailListener(this,context,card));

		// New listeners are made on each bind so they point at this row's current card and map.
		plusButton.setOnClickListener(new IncreaseListener(this,card,selections));
		plusButton.setOnTouchListener(new MedCardPlusTouchListener(this));
		minusButton.setOnClickListener(new DecreaseListener(this,selections,card));
		minusButton.setOnTouchListener(new MedCardMinusTouchListener(this));
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = true;
		switch (msg.what) {
		// The touch listeners consume every event, so these performClick calls are the only path
		// by which the plus and minus click listeners run.
		case R.id.ivPlus:
			plusButton.performClick();
			break;
		case R.id.ivMinus:
			minusButton.performClick();
			break;
		default:
			// Returning false for unknown ids lets the Handler fall back to its own handleMessage.
			result = false;
			break;
		}
		return result;
	}
}
