/*
 * Records while the button is held. A press starts the recording and the countdown and makes the
 * dialog non-cancelable. A release, a cancel, or a finger moving outside the button's screen
 * bounds sends a single stop message to the dialog's handler.
 */
package com.evterix.patient.ui.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.evterix.patient.R;

class RecordTouchListener implements View.OnTouchListener {

	final RecorderDialog owner;

	/**
	 * Button bounds in screen coordinates, measured on the first move event and kept afterwards.
	 */
	private Rect touchRect;

	/**
	 * Ensures only one stop is sent per press; onPress clears it.
	 */
	private boolean released;

	RecordTouchListener(RecorderDialog owner) {
		this.owner = owner;
		this.released = false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true for every event consumes the gesture, so the later MOVE and UP events are
		// delivered here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.onPress(view, event);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.onRelease(view, event);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			this.captureBounds(view);
			float touchX = event.getRawX();
			float touchY = event.getRawY();
			// Raw coordinates are screen-based, matching the bounds taken from
			// getLocationOnScreen.
			if (touchX < this.touchRect.left || touchX > this.touchRect.right || touchY < this.touchRect.top || touchY > this.touchRect.bottom) {
				this.onRelease(view, event);
			}
		}
		return true;
	}

	/**
	 * 获得参照矩形
	 * 
	 * @param view
	 */
	private void captureBounds(View view) {
		if (this.touchRect == null) {
			this.touchRect = new Rect();
			Rect localRect = new Rect();
			int[] location = new int[2];
			view.getLocalVisibleRect(localRect);
			view.getLocationOnScreen(location);
			this.touchRect.left = location[0];
			// For a view at screen position (100, 800) with a visible rect ending at (300, 120),
			// the bounds become left 100, top 800, right 400 and bottom 920.
			this.touchRect.right += (location[0] + localRect.right);
			this.touchRect.top = location[1];
			this.touchRect.bottom += (location[1] + localRect.bottom);
		}
	}

	/**
	 * 开始录音
	 * 
	 * @param view
	 * @param event
	 */
	private void onPress(View view, MotionEvent event) {
		this.released = false;
		this.owner.audioPlayer.startRecording();
		this.owner.startCountdown();
		this.owner.setCancelable(false);
	}

	/**
	 * 结束录音
	 * 
	 * @param view
	 * @param event
	 */
	private void onRelease(View view, MotionEvent event) {
		// Leaving the bounds and then lifting the finger would otherwise send a second stop.
		if (!this.released) {
			// 处于小于60秒时松开发送停止消息
			if (view.getVisibility() == View.VISIBLE) {
				this.owner.handler.sendEmptyMessage(R.id.tvStop);
			}
			this.released = true;
		}
	}

}
