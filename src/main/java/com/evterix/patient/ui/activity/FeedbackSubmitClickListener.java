/*
 * Click handler that checks YJFKActivity's content field before calling submitFeedback, and toasts
 * a prompt instead when nothing was typed.
 */
package com.evterix.patient.ui.activity;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final YJFKActivity activity;

    FeedbackSubmitClickListener(YJFKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 检验输入是否合法
        if (activity.contentInput.getText() == null
                || "".equals(activity.contentInput.getText().toString())) {
            activity.showToast("请填写意见");
            return;
        }
        // Text made only of spaces passes the check above.
        activity.submitFeedback();
    }
}
