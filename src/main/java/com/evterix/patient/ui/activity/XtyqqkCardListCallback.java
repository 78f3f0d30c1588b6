/*
 * Response handler for XTYQQKActivity's card list. It appends cards, toggles the empty hint and
 * ends the pull-to-refresh. The refresh flag decides whether old cards are cleared.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Card;

import java.util.List;

class XtyqqkCardListCallback extends JsonRequestParams.EntityResponseHandler {
    final XTYQQKActivity activity;
    private final boolean refresh;

    XtyqqkCardListCallback(XTYQQKActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
        List<Card> list = entity.toList(Card.class);
        activity.adapter.addAll(list);
        // The hint shows only when the adapter holds no cards after the append.
        if (activity.adapter.getCount() > 0) {
            activity.hintView.setVisibility(View.GONE);
        } else {
            activity.hintView.setVisibility(View.VISIBLE);
        }
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void onMessage(String message) {

        // Even without new rows, the hint reflects whatever the adapter already holds.
        if (activity.adapter.getCount() > 0) {
            activity.hintView.setVisibility(View.GONE);
        } else {
            activity.hintView.setVisibility(View.VISIBLE);
        }
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void onResultError(NetEntity entity) {
        // A result error with code "1" on a refresh also empties the list; other codes leave the
        // rows as they are.
        if (entity.getCode().equals("1")) {
            if (refresh){
                activity.adapter.clear();
            }
        }
    }

    @Override
    public void onSuccess(String content) {
        // The list is cleared only once a response body arrives, before the base handler processes
        // it.
        if (refresh) {
            activity.adapter.clear();
        }
        super.onSuccess(content);
    }
}
