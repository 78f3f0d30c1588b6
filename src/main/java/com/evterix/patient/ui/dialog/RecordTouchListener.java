package com.evterix.patient.ui.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.evterix.patient.R;

class RecordTouchListener implements View.OnTouchListener {

	final RecorderDialog owner;

	private Rect touchRect;

	private boolean outsideTouched;

	RecordTouchListener(RecorderDialog owner) {
		this.owner = owner;
		this.outsideTouched = false;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.onPress(paramView, paramMotionEvent);
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP || paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			this.onRelease(paramView, paramMotionEvent);
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			this.captureBounds(paramView);
			float touchX = paramMotionEvent.getRawX();
			float touchY = paramMotionEvent.getRawY();
			if (touchX < this.touchRect.left || touchX > this.touchRect.right || touchY < this.touchRect.top || touchY > this.touchRect.bottom) {
				this.onRelease(paramView, paramMotionEvent);
			}
		}
		return true;
	}

	/**
	 * 获得参照矩形
	 * 
	 * @param paramView
	 */
	private void captureBounds(View paramView) {
		if (this.touchRect == null) {
			this.touchRect = new Rect();
			Rect localRect = new Rect();
			int[] location = new int[2];
			paramView.getLocalVisibleRect(localRect);
			paramView.getLocationOnScreen(location);
			this.touchRect.left = location[0];
			this.touchRect.right += (location[0] + localRect.right);
			this.touchRect.top = location[1];
			this.touchRect.bottom += (location[1] + localRect.bottom);
		}
	}

	/**
	 * 开始录音
	 * 
	 * @param paramView
	 * @param paramMotionEvent
	 */
	private void onPress(View paramView, MotionEvent paramMotionEvent) {
		this.outsideTouched = false;
		this.owner.audioPlayer.startRecording();
		this.owner.startCountdown();
		this.owner.setCancelable(false);
	}

	/**
	 * 结束录音
	 * 
	 * @param paramView
	 * @param paramMotionEvent
	 */
	private void onRelease(View paramView, MotionEvent paramMotionEvent) {
		if (!this.outsideTouched) {
			// 处于小于60秒时松开发送停止消息
			if (paramView.getVisibility() == View.VISIBLE) {
				this.owner.handler.sendEmptyMessage(R.id.tvStop);
			}
			this.outsideTouched = true;
		}
	}

}
