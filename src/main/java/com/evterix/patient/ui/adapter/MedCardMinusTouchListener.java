package com.evterix.patient.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class MedCardMinusTouchListener implements View.OnTouchListener
{
  final MedCardHolder holder;

  MedCardMinusTouchListener(MedCardHolder holder)
  {
    this.holder = holder;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 0 is down and starts a repeat thread. Action 1 (up) or 3 (cancel) lets that thread
    // end.
    if (event.getAction() == 0)
    {
      this.holder.minusPressed = true;
      (this.holder.minusRepeat = new MedCardMinusRepeatThread(this)).start();
    }
    else if ((event.getAction() == 1) || (event.getAction() == 3))
    {
      this.holder.minusPressed = false;
    }
    // Consuming the touch suppresses the normal click, so every decrement comes from the repeat
    // thread.
    return true;
  }
}
