/*
 * Drives press-and-hold recording on the start button: a press starts recording, the countdown and
 * the countdown dialog, and lifting, cancelling or dragging outside the button posts a stop
 * message to the widget's handler. The dismissed flag stops one gesture from posting that message
 * more than once.
 */
package com.evterix.patient.ui.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.evterix.patient.R;

class RecordTouchListener implements View.OnTouchListener {

    final VoiceRecordView recordView;

    /**
     * Screen-coordinate rectangle of the button, computed on the first move and reused afterwards.
     */
    private Rect bounds;

    private boolean dismissed;

    RecordTouchListener(VoiceRecordView recordView) {
        this.recordView = recordView;
        dismissed = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPressDown(v, event);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 停止录音
            onRelease(v, event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            cacheBounds(v);
            float x = event.getRawX();
            float y = event.getRawY();
            if (x < bounds.left || x > bounds.right || y < bounds.top || y > bounds.bottom) {
                // 移出按钮范围时停止录音
                onRelease(v, event);
            }
        }
        // Returning true consumes the down event, so the gesture's later move and up events keep
        // arriving here.
        return true;
    }

    private void cacheBounds(View v) {
        if (bounds == null) {
            bounds = new Rect();
            Rect r = new Rect();
            int[] location = new int[2];
            v.getLocalVisibleRect(r);
            v.getLocationOnScreen(location);
            bounds.left = location[0];
            // With the button at screen position (100, 500) and a visible rect ending at (200,
            // 80), the bounds span x 100 to 300 and y 500 to 580.
            bounds.right = location[0] + r.right;
            bounds.top = location[1];
            bounds.bottom = location[1] + r.bottom;
        }
    }

    private void onPressDown(View v, MotionEvent event) {
        dismissed = false;

        // 开始录音并显示倒计时
        recordView.recorder.startRecording();
        recordView.startCountdown();

        recordView.countdownDialog.show();
        recordView.countdownDialog.showSeconds(180);
    }

    private void onRelease(View v, MotionEvent event) {
        if (!dismissed) {
            // 通知停止录音
            if (v.getVisibility() == View.VISIBLE) {
                // Posted only while the button is visible; handleMessage also ignores it once the
                // start button is hidden.
                recordView.handler.sendEmptyMessage(R.id.tvStop);
            }

            dismissed = true;
        }
    }

}
