/*
 * Drives the held plus button. A press sets plusPressed and starts a new repeat thread, recorded
 * as the latest one, which asks for a plus click every 150 ms. Release or cancel clears the flag
 * so that thread stops. Returning true consumes every touch.
 */
package com.evterix.patient.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class MedCardPlusTouchListener implements View.OnTouchListener
{
  final MedCardHolder holder;

  MedCardPlusTouchListener(MedCardHolder holder)
  {
    this.holder = holder;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    // Down starts a repeat thread. Up or cancel lets that thread end.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.holder.plusPressed = true;
      (this.holder.plusRepeat = new MedCardPlusRepeatThread(this)).start();
    }
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
    {
      this.holder.plusPressed = false;
    }
    return true;
  }
}
