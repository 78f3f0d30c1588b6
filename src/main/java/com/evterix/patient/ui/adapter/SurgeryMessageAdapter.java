/*
 * Reuses MessageAdapter's list and shared audio player for one surgery, switching to the
 * adapter_message2 layout and building SurgeryMessageViewHolder rows that each hold that Surgery.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Surgery;

public class SurgeryMessageAdapter extends MessageAdapter {
    private Surgery surgery;

    public SurgeryMessageAdapter(Context context, Surgery surgery) {
        super(context);
        this.surgery = surgery;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_message2;
    }

    @Override
    protected MessageViewHolder createMessageHolder(View view) {
        // MessageAdapter's bind step calls bindMessage on this holder, which the surgery holder
        // overrides.
        return createSurgeryHolder(view);
    }

    protected SurgeryMessageViewHolder createSurgeryHolder(View view) {
        return new SurgeryMessageViewHolder(view, context, surgery);
    }
}
