package com.evterix.patient.ui.adapter;

import com.evterix.patient.R;

// Repeats the minus click every 150 ms while the button is held down.
class MedCardMinusRepeatThread extends Thread
{
  final MedCardMinusTouchListener listener;

  MedCardMinusRepeatThread(MedCardMinusTouchListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    super.run();
    // Polls the flag that the touch listener clears. The first tick is sent at once, so a plain
    // tap still subtracts one.
    while (this.listener.holder.minusPressed && this.listener.holder.minusRepeat == this)
    {
      this.listener.holder.handler.sendEmptyMessage(R.id.ivMinus);
      try
      {
        sleep(150L);
      }
      catch (InterruptedException e) {}
    }
  }
}
