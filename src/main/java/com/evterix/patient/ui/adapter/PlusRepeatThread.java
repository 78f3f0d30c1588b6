/*
 * Repeats the plus step while the button is held. It posts R.id.ivPlus to the holder's handler and
 * then sleeps 150 ms, until a release clears plusPressed or a newer press replaces plusRepeat.
 */
package com.evterix.patient.ui.adapter;

import com.evterix.patient.R;

class PlusRepeatThread extends Thread {
	
	final PlusTouchListener touchListener;
	
	PlusRepeatThread(PlusTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		super.run();
		while (touchListener.holder.plusPressed && touchListener.holder.plusRepeat == this) {
			touchListener.holder.handler.sendEmptyMessage(R.id.ivPlus);
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
			}
		}
	}

}
