/*
 * On each timer tick, runs on the pager's UI thread and moves the banner pager with animation.
 */
package com.evterix.patient.ui.widget;

class BannerAdvanceRunnable implements Runnable
{
    final BannerView.BannerTimerTask timerTask;

    BannerAdvanceRunnable(BannerView.BannerTimerTask timerTask)
    {
        this.timerTask = timerTask;
    }

    public void run()
    {
        BannerView bannerView = timerTask.bannerView;
        // Nothing moves without an adapter or with a single page, since a one-item banner has no
        // copy pages and no timer.
        if (bannerView.adapter == null || bannerView.adapter.getCount() <= 1)
        {
            return;
        }

        bannerView.bannerPager.setCurrentItem(bannerView.currentPosition++, true);

    }
}
