/*
 * Handles the response to YJFragment's paged advisory-list request: it fills the fragment's
 * advisory adapter and stops the pull-to-refresh animation, both on a result and on a message.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Advisory;

class AdvisoryListCallback extends JsonRequestParams.EntityResponseHandler {
    final YJFragment fragment;
    private final boolean refresh;

    AdvisoryListCallback(YJFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity) {
        // A refresh replaces the rows with the new first page, while a page append keeps the
        // loaded rows and adds the new ones after them.
        if (this.refresh) {
            this.fragment.advisoryAdapter.clear();
        }
        this.fragment.advisoryAdapter.addAll(entity.toList(Advisory.class));
        this.fragment.advisoryList.onRefreshComplete();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(String message) {
        this.fragment.advisoryList.onRefreshComplete();
    }
}
