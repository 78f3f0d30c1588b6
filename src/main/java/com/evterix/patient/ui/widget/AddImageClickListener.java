/*
 * Opens the gallery picker from the image grid's add button, telling it how many more images fit.
 */
package com.evterix.patient.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.GalleryActivity;

class AddImageClickListener implements View.OnClickListener
{
    final ImageGridView owner;

    AddImageClickListener(ImageGridView owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(owner.context, GalleryActivity.class);

        // MAX_NUM is the remaining room: with maxCount 3 and count 1 the gallery gets 2. The
        // result is requested through the grid's context cast to Activity, so that context must be
        // an Activity.
        intent.putExtra("MAX_NUM", owner.maxCount - owner.count);
        ((Activity) owner.context).startActivityForResult(intent, R.layout.layout_delete_image);

    }
}
