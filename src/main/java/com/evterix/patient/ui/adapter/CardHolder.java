/*
 * Fills one card row: medicine name, enterprise name, validity text, a count line and fees. It
 * also wires the detail view to open a dialog for this card.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.Card;

class CardHolder extends ViewHolder {
	
	@ViewInject(id = R.id.tvMed)
	private TextView medName;
	@ViewInject(id = R.id.tvEnt)
	private TextView entName;
	@ViewInject(id = R.id.tvValidity)
	private TextView validity;
	@ViewInject(id = R.id.tvAva)
	private TextView availableText;
	@ViewInject(id = R.id.tvFees)
	private TextView feesText;
	@ViewInject(id = R.id.tvDetail)
	private TextView detailButton;

	public CardHolder(View itemView) {
		super(itemView);
	}

	public void bind(Card card, Context context) {
		medName.setText(card.getMedName());
		entName.setText(card.getEntName());
		validity.setText(card.getValidityStr());
		// 有申请数时显示申请数，否则显示可使用数
		if ("".equals(card.getApplynum()) || card.getApplynum() == null) {
			// For example, 3 available cards read 可使用：3张.
			availableText.setText("可使用：" + card.getAvailableNums() + "张");
		} else {
			availableText.setText("申请数：" + card.getApplyNum() + "张");
		}

		feesText.setText(card.getFees());
		// A new listener is set on every bind and replaces the old one, so a tap always opens the
		// dialog for the card bound last.
		detailButton.setOnClickListener(new CardDetailClickListener(this, context, card));
	}

}
