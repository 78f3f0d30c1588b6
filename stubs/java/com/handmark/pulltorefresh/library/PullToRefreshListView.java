/*
 * Stand-in for PullToRefreshListView of the Android-PullToRefresh library, which is published
 * only as an apklib (sources), not as a jar or aar; written from the app's callers. A
 * ListView that refreshes when pulled down at its top and asks for the next page when its last
 * row shows.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            /** Length of the list when the next page was last asked for. */
            private int askedAt = -1;

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // once per length: a page that adds no row and lays the same last row out again asks no further page
                if (total > 0 && first + visible >= total && visible < total && total != askedAt && !isRefreshing()) {
                    askedAt = total;
                    onReachEnd();
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Like the library, shows the view in place of the list while the list is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() instanceof android.view.ViewGroup)
            ((android.view.ViewGroup) emptyView.getParent()).removeView(emptyView);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
