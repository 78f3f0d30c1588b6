/*
 * Fills one bank card row with the bank name, a type label looked up in BankCard's type map, the
 * last four digits, and the tick.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.BankCard;

class BankCardSelectHolder extends ViewHolder {

	@ViewInject(id = R.id.tvCardName)
	private TextView cardName;

	@ViewInject(id = R.id.tvCardType)
	private TextView cardType;

	@ViewInject(id = R.id.tvCardNum)
	private TextView cardNum;

	@ViewInject(id = R.id.ivCheck)
	private View checkIcon;

	public BankCardSelectHolder(View itemView) {
		super(itemView);
	}

	public void bind(BankCard bankCard, boolean checked) {
		cardName.setText(bankCard.getBankname());
		cardType.setText(BankCard.getMap().get(bankCard.getType()));
		// Takes the last four characters, so a number ending 6789 shows 尾号6789; the card number
		// must have at least four characters.
		cardNum.setText("尾号" + bankCard.getCardnum().substring(bankCard.getCardnum().length() - 4));
		// INVISIBLE rather than GONE keeps the row's layout the same whether it is ticked or not.
		checkIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}
}
