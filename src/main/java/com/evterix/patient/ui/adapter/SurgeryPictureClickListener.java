/*
 * Opens ViewImage2Activity when a picture in a surgery chat row is tapped, passing every image
 * path of that message and the tapped picture's index.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evterix.patient.ui.activity.ViewImage2Activity;

class SurgeryPictureClickListener implements View.OnClickListener {
    final SurgeryMessageViewHolder holder;
    private final Context context;
    private final String[] images;
    private final int index;

    SurgeryPictureClickListener(SurgeryMessageViewHolder holder, Context context, String[] images, int index) {
        this.holder = holder;
        this.context = context;
        this.images = images;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ViewImage2Activity.class);
        intent.putExtra(ViewImage2Activity.EXTRA_PATHS, images);
        // The index counts from 0, so a tap on the third of four pictures sends position 2 with
        // the full four-path array.
        intent.putExtra(ViewImage2Activity.EXTRA_POSITION, index);
        context.startActivity(intent);
    }
}
