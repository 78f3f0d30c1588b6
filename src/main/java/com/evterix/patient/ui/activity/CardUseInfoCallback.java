/*
 * Fills QQKActivity's three counters, nowView, usedView and earnedView, from a parsed CardUseInfo.
 * The request shows no loading state, and a failure message only goes to standard output, so the
 * views keep their previous text.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.CardUseInfo;

class CardUseInfoCallback extends JsonRequestParams.EntityResponseHandler {
    final QQKActivity activity;

    CardUseInfoCallback(QQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEntity(NetEntity entity) {
        CardUseInfo cardUseInfo = entity.toObj(CardUseInfo.class);
        this.activity.nowView.setText(cardUseInfo.getNow());
        this.activity.usedView.setText(cardUseInfo.getUsed());
        this.activity.earnedView.setText(cardUseInfo.getEarned());
    }

    @Override
    public void onMessage(String message) {
        System.out.println(message);
    }
}
