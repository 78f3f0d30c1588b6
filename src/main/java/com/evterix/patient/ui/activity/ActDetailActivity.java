/*
 * Activity subclass whose initView override is empty, so it adds no behavior of its own.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.BaseActivity;

public class ActDetailActivity extends BaseActivity{
    @Override
    protected void initView() {
    }
}
