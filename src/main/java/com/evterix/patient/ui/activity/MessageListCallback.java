/*
 * Loads a batch of MessageMYZD items into MYZDXXActivity's list.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.MessageMYZD;

import java.util.List;

class MessageListCallback extends JsonRequestParams.EntityResponseHandler {
    final MYZDXXActivity activity;
    private final boolean clearBeforeLoad;

    MessageListCallback(MYZDXXActivity activity, boolean clear) {
        this.activity = activity;
        this.clearBeforeLoad = clear;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.activity.pullList.onRefreshComplete();
        List messages = entity.toList(MessageMYZD.class);
        // Clearing happens only once a parsed batch arrives, so a failed reload keeps the current
        // messages.
        if(this.clearBeforeLoad) {
            this.activity.adapter.clear();
        }

        // Each batch is inserted at the top, ahead of the rows already loaded, and the list
        // scrolls to the last inserted row. For example, with 5 new messages it selects position
        // 4, just above the previous first row.
        this.activity.adapter.addAllAt(messages, 0);
        this.activity.list.setSelection(messages.size() - 1);
    }

    @Override
    public void onMessage(String content) {
        this.activity.pullList.onRefreshComplete();
    }

    @Override
    public void onResultError(NetEntity entity) {
        if(entity.isFreeze()) {
            this.activity.showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
            LoginActivity.start(this.activity);
            this.showErrorToast = false;
        }

    }
}
