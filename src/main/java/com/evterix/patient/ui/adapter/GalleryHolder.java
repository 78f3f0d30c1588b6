/*
 * Shows one gallery image from a local file path, and marks the row with a background colour and a
 * checked box when its path is in the selected set.
 */
package com.evterix.patient.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;

import java.util.HashSet;

class GalleryHolder extends ViewHolder {
    private static int selectedColor = Color.parseColor("#ff33b5e5");
    @ViewInject(value = R.id.iv)
    private ImageView imageView;
    @ViewInject(value = R.id.cb)
    private CheckBox checkBox;
    private String currentPath = null;

    public GalleryHolder(View itemView) {
		super(itemView);
	}

    public void bind(String path, HashSet<String> selected) {
		// The image is reloaded only when the path differs from the last one this recycled row
		// showed. Rebinding the same path, for example after a selection change, therefore does
		// not restart the load.
		if (!path.equals(this.currentPath)) {
			ImageLoader.getInstance().displayImage("file://" + path, this.imageView);
			this.currentPath = path;
		}

		// Both branches set the colour and the check box, because a recycled row may come from a
		// selected one.
		if (selected.contains(path)) {
			this.itemView.setBackgroundColor(selectedColor);
			this.checkBox.setChecked(true);
		} else {
			this.itemView.setBackgroundColor(Color.TRANSPARENT);

			this.checkBox.setChecked(false);
		}
	}
}
