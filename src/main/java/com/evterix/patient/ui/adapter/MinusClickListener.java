/*
 * Lowers an inner card's selected count by one per click. It keeps the holder's count, its number
 * text and the shared selection map in step.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;

import com.evterix.patient.entity.net.Card;

import java.util.Map;

class MinusClickListener implements View.OnClickListener {
	
	private final InnerCardHolder holder;
	private final Map countMap;
	private final Card card;

	MinusClickListener(InnerCardHolder holder, Map countMap, Card card) {
		this.holder = holder;
		this.countMap = countMap;
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		// At 0 nothing happens, so the count never drops below zero.
		if (holder.count > 0) {
			holder.count--;
			holder.numText.setText(holder.count.toString());
			// 数量减到0时移除该卡的选择
			if (holder.count == 0) {
				countMap.remove(card.getCID());
			} else {
				// For example, a count going from 3 to 2 stores "2", while going from 1 to 0
				// removes the entry.
				countMap.put(card.getCID(), holder.count.toString());
			}
		}
		
	}

}
