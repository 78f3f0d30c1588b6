/*
 * Repeats the minus step while the button is held. It posts R.id.ivMinus to the holder's handler
 * and then waits 150 ms, until a release clears minusPressed or a newer press replaces
 * minusRepeat.
 */
package com.evterix.patient.ui.adapter;

import com.evterix.patient.R;

class MinusRepeatThread extends Thread {

	final MinusTouchListener touchListener;

	MinusRepeatThread(MinusTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		super.run();
		while (touchListener.holder.minusPressed && touchListener.holder.minusRepeat == this) {
			touchListener.holder.handler.sendEmptyMessage(R.id.ivMinus);
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
			}
		}
	}

}
