/*
 * Fills XTXXActivity's message list from a response. A refresh load replaces the list; other loads
 * append to it.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.SystemMsg;

import java.util.List;

class SystemMsgCallback extends JsonRequestParams.EntityResponseHandler {
    final XTXXActivity activity;
    private final boolean refresh;

    SystemMsgCallback(XTXXActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEntity(NetEntity entity) {
        // The pull-to-refresh indicator is stopped first, in both onEntity and onMessage, so it
        // stops whichever of the two is called.
        activity.refreshList.onRefreshComplete();
        List<SystemMsg> list = entity.toList(SystemMsg.class);
        // With refresh false, new items are appended and earlier ones stay.
        if (refresh) {
            activity.adapter.clear();
        }
        activity.adapter.addAll(list);
    }

    @Override
    public void onMessage(String message) {
        activity.refreshList.onRefreshComplete();
    }
}
