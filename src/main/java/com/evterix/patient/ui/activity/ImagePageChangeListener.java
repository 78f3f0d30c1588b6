/*
 * Shows which image page is current by swapping the background of each indicator dot.
 */
package com.evterix.patient.ui.activity;

import android.support.v4.view.ViewPager;

import com.evterix.patient.R;

class ImagePageChangeListener
 implements ViewPager.OnPageChangeListener
{
    final ViewImage2Activity activity;

    ImagePageChangeListener(ViewImage2Activity viewImage2Activity)
    {
        activity = viewImage2Activity;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // Walks every dot. Only the dot at the selected index gets dot_b, and all the others get
        // dot_w. For example, with three dots and page 1 the result is w, b, w. If the index is
        // out of range, every dot ends up white.
        int j = 0;
        do
        {
            if (j >= activity.dotViews.length)
            {
                return;
            }
            int background;
            if (i == j)
            {
                background = R.drawable.dot_b;
            } else
            {
                background = R.drawable.dot_w;
            }
            activity.dotViews[j].setBackgroundResource(background);
            j++;
        } while (true);
    }
}
