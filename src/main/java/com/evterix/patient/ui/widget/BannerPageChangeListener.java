/*
 * Keeps the banner's looping pager, dots and title in step with the selected page. Page 0 and the
 * last page are copies of the last and first items. Selecting a page stores the matching real page
 * in currentPosition. Once scrolling stops, the pager jumps there without animation.
 */
package com.evterix.patient.ui.widget;

import android.support.v4.view.ViewPager;

import com.evterix.patient.R;

import java.util.List;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener
{
    final BannerView bannerView;

    private final List items;

    BannerPageChangeListener(BannerView bannerView, List items)
    {
        this.bannerView = bannerView;
        this.items = items;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    public void onPageSelected(int position)
    {
        // Set on every selection so the next idle scroll state performs the jump to
        // currentPosition.
        bannerView.autoScroll = true;
        // With 3 items the adapter has 5 pages: page 4 gives currentPosition 1, page 0 gives 3,
        // and pages 1 to 3 keep their own number.
        if (position > bannerView.adapter.getCount() - 2)
            bannerView.currentPosition = 1;
        else if (position < 1)
            bannerView.currentPosition = bannerView.adapter.getCount() - 2;
        else
            bannerView.currentPosition = position;
        // Dot i stands for page i + 1, so only the dot of the real page gets dot_b and all others
        // get dot_w.
        for (int i = 0; i < bannerView.dots.length; i++)
        {
            if (bannerView.currentPosition == i + 1)
                bannerView.dots[i].setBackgroundResource(R.drawable.dot_b);
            else
                bannerView.dots[i].setBackgroundResource(R.drawable.dot_w);
        }

        int index;
        // The counts match only when there are no copy pages. Otherwise page 0 maps to the last
        // item, pages past items.size() map to the first item, and the rest map to position - 1.
        if (items.size() == bannerView.adapter.getCount())
        {
            index = position;
        }
        else
        {
            if (position == 0)
            {
                index = items.size() - 1;
            }
            else if (position > items.size())
            {
                index = 0;
            }
            else
            {
                index = position - 1;
            }
        }
        bannerView.bannerTitle.setText(((BannerView.BannerItem) items.get(index)).getTitle());
    }

    public void onPageScrollStateChanged(int state)
    {
        // once scrolling stops, jump from a copy page to its real page without animation
        if (state == ViewPager.SCROLL_STATE_IDLE && bannerView.autoScroll)
        {
            bannerView.bannerPager.setCurrentItem(bannerView.currentPosition, false);
            bannerView.autoScroll = false;
        }
    }
}
