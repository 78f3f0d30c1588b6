/*
 * Click handler that opens ZHGLActivity through WDFragment's openActivity helper, with no bundle
 * attached.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.ui.activity.ZHGLActivity;

class ZhglClickListener implements View.OnClickListener {
    final WDFragment fragment;

    ZhglClickListener(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openActivity(ZHGLActivity.class);
    }
}
