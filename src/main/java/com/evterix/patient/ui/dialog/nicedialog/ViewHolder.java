/*
 * Gives a dialog's ViewConvertListener id-based access to the views of the inflated content.
 */
package com.evterix.patient.ui.dialog.nicedialog;

import android.view.View;

/**
 * 对话框内容的控件
 */
public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // Throws if viewId is not in the content, because getView then returns null.
        getView(viewId).setOnClickListener(listener);
    }
}
