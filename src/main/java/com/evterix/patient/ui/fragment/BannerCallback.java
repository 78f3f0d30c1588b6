/*
 * Drives QJFragment's banner request. A loading dialog is shown on start, and it is cancelled both
 * after the parsed banner list reaches the banner view and after a message is shown as a toast.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BannerObj;

class BannerCallback extends JsonRequestParams.EntityResponseHandler {
    final QJFragment fragment;

    BannerCallback(QJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEntity(NetEntity entity) {
        this.fragment.bannerView.setBanners(entity.toList(BannerObj.class));
        this.fragment.loadingDialog.cancel();
    }

    @Override
    public void onStart() {
        this.fragment.loadingDialog.show();
    }

    @Override
    public void onMessage(String message) {
        this.fragment.showToast(message);
        this.fragment.loadingDialog.cancel();
    }
}
