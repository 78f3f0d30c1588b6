/*
 * A ViewPager whose swipe handling can be switched off with setIsEnable(false). Only the touch
 * callbacks are gated, so setCurrentItem still changes pages.
 */
package com.evterix.patient.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager（页签切换时仍可 setCurrentItem）
 */
public class MyViewPager extends ViewPager {
    private boolean enabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsEnable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, both touch methods return false without calling the parent, so the pager
        // neither intercepts nor consumes the gesture.
        return enabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enabled && super.onTouchEvent(ev);
    }
}
