/*
 * Returns a NiceDialogBuilder preset with the comment layout, a height of 200 and bottom
 * placement. Callers finish configuring the dialog and show it.
 */
package com.evterix.patient.util;

import com.evterix.patient.R;
import com.evterix.patient.ui.dialog.nicedialog.NiceDialogBuilder;

/**
 * 底部的评论输入框
 */
public class DialogFactory {

    public static NiceDialogBuilder create() {
        NiceDialogBuilder builder = NiceDialogBuilder.newInstance();
        builder.setLayoutId(R.layout.dialog_comment).setHeight(200).setShowBottom(true);
        return builder;
    }
}
