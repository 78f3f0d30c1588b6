/*
 * Runs after a confirmed delete and puts the voice widget back in its pre-recording state: delete
 * button and playback row hidden, start button shown, animation and playback stopped.
 */
package com.evterix.patient.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    private final View deletedView;

    DeleteConfirmListener(DeleteClickListener owner, View deletedView) {
        this.owner = owner;
        this.deletedView = deletedView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 隐藏删除按钮
        deletedView.setVisibility(View.GONE);

        // 重置界面
        owner.owner.playLayout.setVisibility(View.GONE);
        owner.owner.startButton.setVisibility(View.VISIBLE);

        if (owner.owner.playAnimation != null && owner.owner.playAnimation.isRunning()) {
            owner.owner.playAnimation.selectDrawable(0);
            owner.owner.playAnimation.stop();
        }

        // Dropping the animation makes the next play fetch it again and register a fresh
        // completion listener.
        owner.owner.playAnimation = null;
        owner.owner.recorder.pause();
    }
}
