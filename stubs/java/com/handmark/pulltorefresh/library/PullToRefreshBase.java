/*
 * Stand-in for PullToRefreshBase of the Android-PullToRefresh library, which is published
 * only as an apklib (sources), not as a jar or aar; written from the app's callers. A
 * vertical layout around one refreshable view: dragging down at its top asks the listener to
 * refresh, reaching its end asks it for the next page (Mode.BOTH or PULL_FROM_END).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE = 120;

    private final TextView header;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setText("正在刷新…");
        header.setGravity(android.view.Gravity.CENTER);
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView instanceof ListView) {
            // As in the library, a list gets the header as its first (not selectable) row, so item
            // positions in click listeners start at 1.
            FrameLayout frame = new FrameLayout(context);
            frame.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ((ListView) refreshableView).addHeaderView(frame, null, false);
        } else {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its first item at the top.
     */
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Shows the refresh header and asks the listener to refresh from the start.
     */
    public void setRefreshing() {
        if (refreshing || listener == null)
            return;
        refreshing = true;
        header.setVisibility(VISIBLE);
        listener.onPullDownToRefresh(this);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /**
     * Asks the listener for the next page when the mode allows pulling from the end.
     */
    protected void onReachEnd() {
        if (refreshing || listener == null || mode == Mode.PULL_FROM_START)
            return;
        refreshing = true;
        listener.onPullUpToRefresh(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isReadyForPullStart() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && event.getY() - downY > PULL_DISTANCE && mode != Mode.PULL_FROM_END)
                    setRefreshing();
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
