/*
 * Draws a horizontal indicator bar one slot wide: the view's width is split into counts equal
 * slots, and a line as wide as one slot, inset by padding at both ends, is drawn starting at
 * offset. The Cursor styleable attributes set padding (index 0) and color (index 1) before the
 * paint is created, so later color changes need a new Paint.
 */
package com.evterix.patient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evterix.patient.R;

public class Cursor extends View {

    private int color = Color.RED;
    private Paint paint;
    /**
     * Number of slots. It must be nonzero because onDraw divides the width by it.
     */
    private int counts = 2;
    private float offset = 0.0f;

    private float padding = 10.0f;

    public Cursor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Cursor);
        for (int i = 0; i < typedArray.length(); i++) {
            switch (typedArray.getIndex(i)) {
                // padding
                case 0:
                    padding = typedArray.getDimension(0, 10.0f);
                    break;
                // cursor color
                case 1:
                    color = typedArray.getColor(1, getResources().getColor(R.color.cwhite));
                    break;
            }
        }
        typedArray.recycle();
        initPaint();
    }

    public Cursor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
    }

    /**
     * Does not invalidate the view, so the new count shows at the next draw.
     */
    public void setCounts(int counts) {
        this.counts = counts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on y=0, so only its lower half, about height/2+2 pixels, falls
        // inside the view.
        paint.setStrokeWidth(getMeasuredHeight() + 4);
        // Example: width 720 with counts 2 gives w=360, so with padding 10 and offset 0 the bar
        // runs from x=10 to x=350.
        int w = getMeasuredWidth() / counts;
        canvas.drawLine(offset + padding, 0f, offset + w - padding, 0f, paint);
    }
}
