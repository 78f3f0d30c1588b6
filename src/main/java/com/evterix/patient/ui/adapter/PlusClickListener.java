/*
 * Raises an inner card's selected count by one per click, up to the card's available number. It
 * writes the new count to both the row's number text and the shared selection map.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;

import com.evterix.patient.entity.net.Card;

import java.util.Map;

class PlusClickListener implements View.OnClickListener {
	
	private final InnerCardHolder holder;
	private final Card card;
	private final Map countMap;

	PlusClickListener(InnerCardHolder holder, Card card, Map countMap) {
		this.holder = holder;
		this.card = card;
		this.countMap = countMap;
	}
	
	@Override
	public void onClick(View v) {
		// With 5 available and a count already at 5, further clicks do nothing.
		if (holder.count < card.getAvailableNum()) {
			holder.count ++;
			holder.numText.setText(holder.count.toString());
			countMap.put(card.getCID(), holder.count.toString());
		}
	}

}
