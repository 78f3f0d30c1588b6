/*
 * Opens a MedicineInfoDialog for its card when the detail text is tapped. It keeps only the
 * context and the card, and uses that context to build the dialog.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.entity.net.Card;
import com.evterix.patient.ui.dialog.MedicineInfoDialog;

class ShowDetailListener implements View.OnClickListener
{
  private final Card card;
  private final Context context;
  
  ShowDetailListener(MedCardHolder holder, Context context, Card card)
  {
    this.context = context;
    this.card = card;
  }
  
  public void onClick(View view)
  {
    new MedicineInfoDialog(this.context, this.card).show();
  }
}
