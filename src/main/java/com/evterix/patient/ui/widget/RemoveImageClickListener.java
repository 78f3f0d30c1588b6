/*
 * Removes one picked image from the grid: takes its view out of the parent, lowers the count,
 * shows the add button again and drops its path from the set.
 */
package com.evterix.patient.ui.widget;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener
{
    final ImageGridView owner;

    private final View view;

    private final String path;

    RemoveImageClickListener(ImageGridView owner, View view, String path)
    {
        this.owner = owner;
        this.view = view;
        this.path = path;
    }

    public void onClick(View view)
    {
        // Removes the stored item view, not the clicked delete icon passed in as the parameter.
        owner.parent.removeView(this.view);
        owner.count--;
        owner.addButton.setVisibility(View.VISIBLE);
        owner.paths.remove(path);
    }
}
