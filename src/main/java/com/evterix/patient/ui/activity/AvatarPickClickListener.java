/*
 * Starts GalleryActivity to pick a single image for the avatar.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evterix.patient.R;

class AvatarPickClickListener
 implements View.OnClickListener
{
    final WDZLActivity activity;

    AvatarPickClickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // MAX_NUM limits the gallery to one selection. Passing the view id R.id.ivAvatar as the
        // request code lets the activity match the returned result.
        intent.putExtra("MAX_NUM", 1);
        activity.startActivityForResult(intent, R.id.ivAvatar);
    }
}
