package com.evterix.patient.ui.activity;

import android.view.View;

class BindClickListener2 implements View.OnClickListener {
    final BindActivity activity;

    BindClickListener2(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断输入是否有效
        if (activity.initHelper()) {
            activity.submitBind();
        }
    }
}
