/*
 * Handles YJFragment's paged surgery-list response: it fills the surgery adapter and stops the
 * pull-to-refresh animation, both on a result and on a message.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Surgery;

class SurgeryListCallback extends JsonRequestParams.EntityResponseHandler {
    final YJFragment fragment;
    private final boolean refresh;

    SurgeryListCallback(YJFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity) {
        // A refresh clears the rows before page 1 is added, while a later page is appended to the
        // rows already loaded.
        if (this.refresh) {
            this.fragment.surgeryAdapter.clear();
        }
        this.fragment.surgeryAdapter.addAll(entity.toList(Surgery.class));
        this.fragment.surgeryList.onRefreshComplete();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(String message) {
        this.fragment.surgeryList.onRefreshComplete();
    }
}
