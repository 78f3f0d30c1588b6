/*
 * Consultation entry screen with no setup of its own. Its first button opens KSActivity and its
 * second opens QKYSActivity.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/** 问诊 */
@ContentView(R.layout.activity_wz)
public class WZActivity extends BaseActivity {
    @Override
    protected void init() {

    }

    /**
     * Each button id maps to exactly one target activity; unlisted ids do nothing.
     */
    @Event(value = {R.id.wz_btn1, R.id.wz_btn2})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.wz_btn1:
               openActivity(KSActivity.class);
                break;
            case R.id.wz_btn2:
                openActivity(QKYSActivity.class);
                break;
        }
    }
}
