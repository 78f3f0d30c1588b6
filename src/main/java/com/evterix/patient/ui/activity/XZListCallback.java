/*
 * Loads XZQQK items into XZQQKActivity's list. When refresh is set, the old items are cleared
 * before the reply is handled; otherwise new items are appended. After data or a message, the
 * empty hint shows only when the adapter holds nothing, and the pull-to-refresh indicator is
 * stopped.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.XZQQK;

import java.util.List;

class XZListCallback extends JsonRequestParams.EntityResponseHandler {
    final XZQQKActivity activity;
    private final boolean refresh;

    XZListCallback(XZQQKActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
        List<XZQQK> list = entity.toList(XZQQK.class);
        activity.adapter.addAll(list);
        if (activity.adapter.getCount() > 0) {
            activity.hintView.setVisibility(View.GONE);
        } else {
            activity.hintView.setVisibility(View.VISIBLE);
        }
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void onMessage(String message) {
        if (activity.adapter.getCount() > 0) {
            activity.hintView.setVisibility(View.GONE);
        } else {
            activity.hintView.setVisibility(View.VISIBLE);
        }
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void onResultError(NetEntity entity) {
        // A result error with code "1" during a refresh also clears the list; other codes leave it
        // as it is.
        if (entity.getCode().equals("1")) {
            if (refresh){
                activity.adapter.clear();
            }
        }
    }

    @Override
    public void onSuccess(String content) {
        // The clearing happens here, before super.onSuccess handles the content, so a refresh
        // starts from an empty adapter.
        if (refresh) {
            activity.adapter.clear();
        }
        super.onSuccess(content);
    }
}
