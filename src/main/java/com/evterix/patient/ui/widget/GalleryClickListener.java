/*
 * Opens the picture picker only while the bottom bar still has free picture slots, and tells the
 * picker how many may be chosen.
 */
package com.evterix.patient.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.GalleryActivity;

/**
 * 相册按钮点击事件
 */
class GalleryClickListener implements View.OnClickListener {
    final TalkBottomView owner;

    GalleryClickListener(TalkBottomView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // 打开图片选择器
        if (owner.maxPics - owner.picCount > 0) {

            Intent i = new Intent(owner.context, GalleryActivity.class);
            // Remaining slots: with maxPics 1 and picCount 0 this passes 1, while at picCount 1
            // the click does nothing.
            i.putExtra("MAX_NUM", owner.maxPics - owner.picCount);

            ((Activity) owner.context).startActivityForResult(i, R.layout.layout_talk_bottom);
        }
    }
}
