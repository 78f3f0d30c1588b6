/*
 * Click handler that asks RegisterActivity to send a captcha.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class RegisterCaptchaClick implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCaptchaClick(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendCaptcha();
    }
}
