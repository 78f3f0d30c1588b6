/*
 * Dialog that shows a caller-supplied layout. Each id in clickIds becomes a view that closes the
 * dialog and reports which view was clicked to the registered listener.
 */
package com.evterix.patient.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evterix.patient.R;

/**
 * 居中显示的对话框：布局由调用者指定，点击给定的控件时关闭对话框并通知监听
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private final int layoutId;
    private final int[] clickIds;
    private ConfirmDialogListener listener;

    public CenterDialog(Activity activity, int layoutId, int[] clickIds) {
        super(activity, R.style.MyDialog);
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, or the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // Every id must exist in the layout, or findViewById returns null and this throws; an
        // empty array leaves nothing clickable.
        for (int id : clickIds)
            findViewById(id).setOnClickListener(this);
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so the listener sees it already closed
        // and may open another.
        dismiss();
        if (listener != null)
            listener.onViewClick(this, view);
    }

    public interface ConfirmDialogListener {
        void onViewClick(CenterDialog dialog, View view);
    }
}
