/*
 * Handles a tap on a card's minus button. It lowers the holder's count by one, never below zero,
 * and shows the new value. It also keeps the shared selections map in step: the card's id is
 * removed at zero, so bind shows 0, and otherwise the count is stored as text.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;

import com.evterix.patient.entity.net.Card;

import java.util.Map;

class DecreaseListener implements View.OnClickListener
{
  final MedCardHolder holder;
  private final Card card;
  private final Map selections;
  
  DecreaseListener(MedCardHolder holder, Map selections, Card card)
  {
    this.holder = holder;
    this.selections = selections;
    this.card = card;
  }
  
  public void onClick(View view)
  {
    if (this.holder.count > 0)
    {
      this.holder.count--;
      this.holder.numText.setText(this.holder.count.toString());
      if (this.holder.count == 0) {
        this.selections.remove(this.card.getCID());
      } else {
        this.selections.put(this.card.getCID(), this.holder.count.toString());
      }
    }
  }
}
