package com.evterix.patient.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evterix.patient.R;

/**
 * 底部的选择图片对话框（相册、拍照、取消）：点击给定的控件时关闭对话框并通知监听
 */
public class PickPhotoDialog extends Dialog implements View.OnClickListener {
    private final int layoutId;
    private final int[] clickIds;
    private OnPhotoPickListener listener;

    public PickPhotoDialog(Activity activity, int layoutId, int[] clickIds) {
        super(activity, R.style.MyDialog);
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        for (int id : clickIds)
            findViewById(id).setOnClickListener(this);
    }

    public void setOnPhotoPickListener(OnPhotoPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null)
            listener.onPickPhotoClick(this, view);
    }

    public interface OnPhotoPickListener {
        void onPickPhotoClick(PickPhotoDialog dialog, View view);
    }
}
