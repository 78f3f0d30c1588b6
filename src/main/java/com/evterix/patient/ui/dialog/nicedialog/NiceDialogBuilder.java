/*
 * Concrete BaseNiceDialog with a factory method, so dialogs can be built by chaining setters.
 */
package com.evterix.patient.ui.dialog.nicedialog;

/**
 * 创建 NiceDialog：NiceDialogBuilder.newInstance().setLayoutId(...).setConvertListener(...).show(...)
 */
public class NiceDialogBuilder extends BaseNiceDialog {

    public static NiceDialogBuilder newInstance() {
        return new NiceDialogBuilder();
    }
}
