/*
 * Manages a row of picked images inside a parent ViewGroup, up to maxCount images, plus an add
 * button that opens the gallery. Each image is inserted at index 0 with its own delete control,
 * and its path goes into a set. The add button hides once count reaches maxCount and shows again
 * after a removal. RemoveImageClickListener also changes count and paths.
 */
package com.evterix.patient.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;

import java.util.HashSet;

public class ImageGridView
{
    public ImageGridView(Context context, ViewGroup parent)
    {
        this.context = context;
        this.parent = parent;
        addAddButton();
    }

    Context context;

    ViewGroup parent;

    View addButton;

    int maxCount = 3;

    int count = 0;

    HashSet<String> paths = new HashSet<String>();

    private void addAddButton()
    {
        addButton = LayoutInflater.from(context).inflate(R.layout.layout_delete_image, parent, false);

        // The add button reuses the image-with-delete layout and hides the delete icon with
        // INVISIBLE, so the layout keeps its size.
        addButton.findViewById(R.id.ivDelete).setVisibility(View.INVISIBLE);

        ImageView iv = (ImageView) addButton.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.add_view);
        iv.setOnClickListener(new AddImageClickListener(this));
        parent.addView(addButton, 0);
    }

    public void addImage(final String path)
    {
        // Calls made once count has reached maxCount are ignored.
        if (count < maxCount)
        {
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_delete_image, parent, false);
            rootView.findViewById(R.id.ivDelete).setOnClickListener(new RemoveImageClickListener(this, rootView, path));
            ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
            ImageLoader.getInstance().displayImage("file://" + path, iv);
            parent.addView(rootView, 0);
            // A repeated path adds a second view and raises count again, but stays a single entry
            // in paths.
            paths.add(path);
            count++;
            if (count >= maxCount)
            {
                addButton.setVisibility(View.GONE);
            }
        }

    }

    public String[] getPaths()
    {
        // The order follows the HashSet, not the order in which images were added.
        String[] result = new String[paths.size()];
        return paths.toArray(result);
    }
}
