/*
 * DialogFragment whose content comes from a layout id and whose views are set up by a
 * ViewConvertListener. Chained setters store layout, height in dp, bottom placement and the
 * listener. These values are saved into and restored from the instance state, so the dialog
 * survives recreation. Window size and gravity are applied in onStart, once the dialog window
 * exists.
 */
package com.evterix.patient.ui.dialog.nicedialog;

import android.os.Bundle;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evterix.patient.R;

/**
 * 以布局和 ViewConvertListener 定制内容的对话框，可在底部显示
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Bundle key for the listener; the other values use literal keys.
     */
    private static final String LISTENER = "listener";

    private int layoutId;
    private int height;
    private boolean showBottom;
    private ViewConvertListener convertListener;

    public BaseNiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * 高度（dp），0 为自适应
     */
    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        // On recreation the saved values replace whatever the setters set.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("layoutId");
            height = savedInstanceState.getInt("height");
            showBottom = savedInstanceState.getBoolean("showBottom");
            convertListener = savedInstanceState.getParcelable(LISTENER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // The listener gets a holder over the freshly inflated view, so it can set texts and
        // clicks before the view is shown.
        if (convertListener != null)
            convertListener.convert(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height in dp times the screen density gives pixels: 200 at density 2.0 becomes 400 px.
        // Zero or a negative value means wrap content.
        params.height = height > 0 ? (int) (height * getResources().getDisplayMetrics().density)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        if (showBottom)
            params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutId", layoutId);
        outState.putInt("height", height);
        outState.putBoolean("showBottom", showBottom);
        // This requires ViewConvertListener to be Parcelable, so the listener can be put back in
        // onCreate.
        outState.putParcelable(LISTENER, convertListener);
    }

    public void show(FragmentManager manager) {
        // The tag is the runtime class's simple name, for example "NiceDialogBuilder".
        show(manager, getClass().getSimpleName());
    }
}
