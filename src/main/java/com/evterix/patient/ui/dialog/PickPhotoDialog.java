/*
 * Bottom-anchored, full-width version of CenterDialog for choosing a photo. It adapts the generic
 * view-click callback to a photo-pick callback.
 */
package com.evterix.patient.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 底部的选择图片对话框（相册、拍照、取消）：点击给定的控件时关闭对话框并通知监听
 */
public class PickPhotoDialog extends CenterDialog {

    public PickPhotoDialog(Activity activity, int layoutId, int[] clickIds) {
        super(activity, layoutId, clickIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window placement is applied after super.onCreate has set the content view, overriding
        // the centred position.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnPhotoPickListener(final OnPhotoPickListener listener) {
        // Replaces any ConfirmDialogListener set earlier. The listener passed in must not be null,
        // or a click throws.
        setConfirmDialogListener(new ConfirmDialogListener() {
            @Override
            public void onViewClick(CenterDialog dialog, View view) {
                listener.onPickPhotoClick(PickPhotoDialog.this, view);
            }
        });
    }

    public interface OnPhotoPickListener {
        void onPickPhotoClick(PickPhotoDialog dialog, View view);
    }
}
