/*
 * Nearby-store list limited to stores whose status is "0", opening the detail screen with
 * enterType 2.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.entity.net.Store;

/**
 * 药店：我关注的药店（status 为 "0"），点击打开药店详情（enterType 2）
 */
public class FocusedStoreFragment extends NearbyStoreFragment {

    @Override
    protected int getEnterType() {
        return 2;
    }

    @Override
    protected boolean shows(Store store) {
        return "0".equals(store.getStatus());
    }
}
