/*
 * Starts and stops the repeated minus steps. A press marks the holder as pressed and starts a
 * MinusRepeatThread, and a release or cancel clears the flag so the thread ends.
 */
package com.evterix.patient.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class MinusTouchListener implements View.OnTouchListener {
	
	final InnerCardHolder holder;
	
	MinusTouchListener(InnerCardHolder holder) {
		this.holder = holder;
	}
	
	// 按下时开始连续减少，抬起或取消时停止
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The flag is set before the thread starts, so the thread's first check passes and the
			// press gives one step at once.
			holder.minusPressed = true;
			(holder.minusRepeat = new MinusRepeatThread(this)).start();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			holder.minusPressed = false;
		}
		return true;
	}

}
