/*
 * Handles a tap on a card's plus button. While the count is below the card's available number, it
 * adds one, shows the new value and stores it as text under the card's id in the shared selections
 * map. For example, with 3 available a count of 3 stays at 3.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;

import com.evterix.patient.entity.net.Card;

import java.util.Map;

class IncreaseListener implements View.OnClickListener
{
  final MedCardHolder holder;
  private final Card card;
  private final Map selections;
  
  IncreaseListener(MedCardHolder holder, Card card, Map selections)
  {
    this.holder = holder;
    this.card = card;
    this.selections = selections;
  }
  
  public void onClick(View view)
  {
    if (this.holder.count < this.card.getAvailableNum())
    {
      this.holder.count++;
      this.holder.numText.setText(this.holder.count.toString());
      this.selections.put(this.card.getCID(), this.holder.count.toString());
    }
  }
}
