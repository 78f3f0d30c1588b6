package com.evterix.patient.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class PlusTouchListener implements View.OnTouchListener {

	final InnerCardHolder holder;

	PlusTouchListener(InnerCardHolder holder) {
		this.holder = holder;
	}
	
	// 按下时开始连续增加，抬起或取消时停止
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each press starts its own repeat thread; the thread of an earlier press then ends.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			holder.plusPressed = true;
			(holder.plusRepeat = new PlusRepeatThread(this)).start();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			holder.plusPressed = false;
		}
		// The touch is consumed, so no normal click fires. Every step, even a tap, comes from
		// PlusRepeatThread.
		return true;
	}

}
