/*
 * Loads pages of payments into SZBFragment's adapter, clearing it first on a refresh. After a
 * result or a message, it stops the pull-to-refresh animation and shows the no-record view only
 * while the adapter is empty.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Payment;

class PaymentListCallback extends JsonRequestParams.EntityResponseHandler {
    final SZBFragment fragment;
    private final boolean refresh;

    PaymentListCallback(SZBFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.fragment.adapter.addAll(entity.toList(Payment.class));
        this.fragment.pullList.onRefreshComplete();
        // Visibility follows the adapter's total count, not the size of this page. For example, an
        // empty second page after 10 loaded rows keeps the no-record view hidden.
        if (this.fragment.adapter.getCount() > 0) {
            this.fragment.noRecordView.setVisibility(View.GONE);
        } else {
            this.fragment.noRecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is cleared before super.onSuccess runs, so on a refresh the first page lands in
     * an empty list.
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
        if (this.fragment.adapter.getCount() > 0) {
            this.fragment.noRecordView.setVisibility(View.GONE);
        } else {
            this.fragment.noRecordView.setVisibility(View.VISIBLE);
        }
        this.fragment.pullList.onRefreshComplete();
    }
}
