/*
 * Opens the holder's pay dialog when the notification's pay button is tapped.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;

class SurgeryPayClickListener implements View.OnClickListener {
    final SurgeryMessageViewHolder holder;

    SurgeryPayClickListener(SurgeryMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showPayDialog();
    }
}
