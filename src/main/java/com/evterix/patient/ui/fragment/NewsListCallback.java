/*
 * Loads pages of news into FXFragment's adapter. On a refresh the adapter is cleared in onSuccess
 * before the superclass handles the body, and onEntity then appends the parsed items. A message is
 * shown as a toast, and both paths stop the pull-to-refresh animation.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.News;

class NewsListCallback extends JsonRequestParams.EntityResponseHandler {
    final FXFragment fragment;
    private final boolean refresh;

    NewsListCallback(FXFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.fragment.adapter.addAll(entity.toList(News.class));
        this.fragment.pullList.onRefreshComplete();
    }

    /**
     * The adapter is cleared before super.onSuccess runs, so the old rows are gone before the new
     * first page is appended.
     */
    @Override
    public void onSuccess(String content) {
        if (this.refresh) {
            this.fragment.adapter.clear();
        }
        super.onSuccess(content);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(String message) {
        this.fragment.showToast(message);
        this.fragment.pullList.onRefreshComplete();
    }
}
