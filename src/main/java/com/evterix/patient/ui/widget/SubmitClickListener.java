/*
 * Sends the reply only when isValid accepts it; isValid itself shows the prompt on empty input.
 */
package com.evterix.patient.ui.widget;

import android.view.View;

/**
 * 发送按钮点击事件
 */
class SubmitClickListener implements View.OnClickListener {

    final TalkBottomView owner;

    SubmitClickListener(TalkBottomView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.isValid()) {
            owner.submit();
        }
    }

}
