/*
 * Drives the result dialog of SYQQKActivity for one card-use request. A loading dialog shows while
 * the request runs. Each outcome builds a dialog from the activity's shared dialogBuilder, stores
 * it in codeDialog and shows it. A success shows the server info with a button that finishes the
 * activity. A plain message or a result error shows a dialog whose buttons and back key go to
 * listeners built with this callback.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.CardUse;

class CardUseCallback extends JsonRequestParams.EntityResponseHandler {
    final SYQQKActivity activity;

    CardUseCallback(SYQQKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loadingDialog.show();
    }

    @Override
    public void onEntity(NetEntity entity) {
        CardUse cardUse = entity.toObj(CardUse.class);
        this.activity.dialogBuilder.setNeutralButton("关闭", new CardDialogCloseClick(this)).setMessage(cardUse.getInfo());
        this.activity.codeDialog = this.activity.dialogBuilder.create();
        this.activity.codeDialog.show();
        this.activity.loadingDialog.cancel();
    }

    @Override
    public void onMessage(String message) {
        this.activity.loadingDialog.cancel();
        this.activity.dialogBuilder.setNeutralButton("关闭", new FinishOnClickListener(this)).setMessage(message);
        this.activity.codeDialog = this.activity.dialogBuilder.create();
        this.activity.codeDialog.show();
        this.activity.codeDialog.setOnKeyListener(new DialogBackKeyListener(this));
    }

    @Override
    public void onResultError(NetEntity entity) {
        String[] infoList = null;
        CardUse cardUse = entity.toObj(CardUse.class);
        // Turns off the base handler's own error toast, since the dialog below shows the error
        // instead.
        this.showErrorToast = false;
        this.activity.loadingDialog.cancel();
        if(cardUse.getType().equals("1")) {
            this.activity.dialogBuilder.setPositiveButton("找亲亲卡", new MedNameClickListener(this, cardUse)).setNegativeButton("等等再找", new FinishOnClickListener(this)).setMessage(cardUse.getInfo());
            this.activity.codeDialog = this.activity.dialogBuilder.create();
            this.activity.codeDialog.show();
            this.activity.codeDialog.setOnKeyListener(new DialogBackKeyListener(this));
        } else {
            // Other types carry several lines separated by semicolons. For example, info "a;b;c"
            // splits into three parts and is joined as "a\nb\nc", with no newline after the last.
            // split always returns at least one element, so the last index is valid.
            infoList = cardUse.getInfo().split(";");
            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < infoList.length - 1; ++i) {
                sb.append(infoList[i] + "\n");
            }

            sb.append(infoList[infoList.length - 1]);
            this.activity.dialogBuilder.setNeutralButton("关闭", new FinishOnClickListener(this)).setMessage(sb.toString());
            this.activity.codeDialog = this.activity.dialogBuilder.create();
            this.activity.codeDialog.show();
            this.activity.codeDialog.setOnKeyListener(new DialogBackKeyListener(this));
        }

    }
}
