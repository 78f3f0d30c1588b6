package com.evterix.patient.ui.fragment;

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
        this.fragment.paymentAdapter.addAll(entity.toList(Payment.class));
        this.fragment.paymentList.onRefreshComplete();
        if (this.fragment.paymentAdapter.getCount() > 0) {
            this.fragment.emptyView.setVisibility(8);
        } else {
            this.fragment.emptyView.setVisibility(0);
        }
    }

    @Override
    public void onSuccess(String content) {
        if (this.refresh) {
            this.fragment.paymentAdapter.clear();
        }
        super.onSuccess(content);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(String message) {
        if (this.fragment.paymentAdapter.getCount() > 0) {
            this.fragment.emptyView.setVisibility(8);
        } else {
            this.fragment.emptyView.setVisibility(0);
        }
        this.fragment.paymentList.onRefreshComplete();
    }
}
