package com.evterix.patient.ui.adapter;

import com.evterix.patient.R;

// Repeats the plus click every 150 ms while the button is held down.
class MedCardPlusRepeatThread extends Thread
{
  final MedCardPlusTouchListener listener;

  MedCardPlusRepeatThread(MedCardPlusTouchListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    super.run();
    // Polls the flag that the touch listener clears. The first tick is sent at once, so a plain
    // tap still adds one.
    while (this.listener.holder.plusPressed && this.listener.holder.plusRepeat == this)
    {
      this.listener.holder.handler.sendEmptyMessage(R.id.ivPlus);
      try
      {
        sleep(150L);
      }
      catch (InterruptedException e) {}
    }
  }
}
