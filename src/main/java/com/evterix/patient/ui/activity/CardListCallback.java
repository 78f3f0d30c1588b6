/*
 * Loads a page of Card items into QQKActivity's list, and can replace what is already shown. When
 * clearBeforeLoad is set, onSuccess clears the adapter first and then hands the body to the base
 * handler. onEntity appends the parsed cards, shows or hides the empty hint by the adapter's total
 * count, and ends the pull-to-refresh state.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Card;

import java.util.List;

class CardListCallback extends JsonRequestParams.EntityResponseHandler {
    final QQKActivity activity;
    /**
     * When true, the adapter is emptied on each successful response before the new cards are
     * added.
     */
    private final boolean clearBeforeLoad;

    CardListCallback(QQKActivity activity, boolean clear) {
        this.activity = activity;
        this.clearBeforeLoad = clear;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
        List cards = entity.toList(Card.class);
        this.activity.cardAdapter.addAll(cards);
        if(this.activity.cardAdapter.getCount() > 0) {
            this.activity.emptyHint.setVisibility(View.GONE);
        } else {
            this.activity.emptyHint.setVisibility(View.VISIBLE);
        }

        this.activity.pullListView.onRefreshComplete();
    }

    @Override
    public void onMessage(String message) {
        this.activity.pullListView.onRefreshComplete();
        this.activity.showToast(message);
    }

    @Override
    public void onSuccess(String content) {
        if(this.clearBeforeLoad) {
            this.activity.cardAdapter.clear();
        }

        super.onSuccess(content);
    }
}
