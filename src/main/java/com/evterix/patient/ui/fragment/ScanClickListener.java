/*
 * Starts CaptureActivity for a result. The intent's action is set to QJFragment's simple class
 * name, and R.id.llScan is used as the request code that the fragment's onActivityResult will
 * receive.
 */
package com.evterix.patient.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dtr.zxing.activity.CaptureActivity;
import com.evterix.patient.R;

class ScanClickListener implements View.OnClickListener {
    final QJFragment fragment;

    ScanClickListener(QJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), CaptureActivity.class);
        intent.setAction(QJFragment.class.getSimpleName());
        this.fragment.startActivityForResult(intent, R.id.llScan);
    }
}
