/*
 * Routes clicks on the custom action bar to the owning BaseActivity. The left image calls
 * onLeftClick, and the right image and right text both call onRightClick; views with any other id
 * do nothing.
 */
package com.evterix.patient.base;

import android.view.View;

import com.evterix.patient.R;

/**
 * @描述 ACTIONBAR按钮点击事件
 */
class ActionBarClickListener implements View.OnClickListener {

    final BaseActivity activity;

    ActionBarClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                activity.onLeftClick();
                break;
            case R.id.ivRight:
            case R.id.tvRight:
                activity.onRightClick();
                break;
        }
    }
}
