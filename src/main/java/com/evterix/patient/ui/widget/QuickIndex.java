/*
 * Draws the 26 letters A to Z in equal-height rows down the view and maps the finger's vertical
 * position to a letter. Touch down and move report the letter under the finger, but only when it
 * differs from the last one reported. Lifting or cancelling the touch clears that memory, so the
 * same letter can fire again.
 */
package com.evterix.patient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条（A-Z）：按下或滑过某个字母时通知监听
 */
public class QuickIndex extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    private int touchIndex = -1;

    public QuickIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter is centred in its row, and half the text size pushes the baseline down. In a
        // 520 px view each row is 20 px, so B sits around y = 30 plus half the text size.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++)
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2 + paint.getTextSize() / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // This finds the row under the finger. For y = 130 in a 520 px view, 130 × 26 /
                // 520 = 6.5, which truncates to 6, the letter G. Positions outside the view give
                // out-of-range indexes, which are ignored.
                int index = (int) (event.getY() * LETTERS.length / Math.max(1, getHeight()));
                if (index != touchIndex && index >= 0 && index < LETTERS.length) {
                    touchIndex = index;
                    if (listener != null)
                        listener.onLetterChange(LETTERS[index]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                break;
        }
        return true;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
