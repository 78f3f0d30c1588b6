/*
 * Removes one attached picture when its delete icon is tapped, undoing what addPicture did for
 * that path, and hides the strip once none remain.
 */
package com.evterix.patient.ui.widget;

import android.view.View;

class ImageRemoveListener implements View.OnClickListener {
    final TalkBottomView owner;
    private final View imageView;
    private final String imagePath;

    ImageRemoveListener(TalkBottomView owner, View imageView, String imagePath) {
        this.owner = owner;
        this.imageView = imageView;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        owner.imageContainer.removeView(imageView);

        // Freeing a slot lets the gallery button and addPicture accept another picture.
        owner.picCount--;

        owner.picPaths.remove(imagePath);
        if (owner.picCount <= 0) {
            owner.imageScroll.setVisibility(View.GONE);
        }
    }
}
