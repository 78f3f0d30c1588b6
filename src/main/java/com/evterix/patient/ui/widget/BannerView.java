/*
 * Shows a paging banner with a title and one dot per item. It loops by putting a copy of the last
 * item before the first and a copy of the first after the last. setBanners builds the adapter
 * once, from the first non-empty list. For more than one item it adds dots and a page listener,
 * starts on page 1, and runs a timer that posts a forward step every 3 seconds. The timer restarts
 * when the pager is attached to a window and stops when it is detached. The helper listener and
 * runnable classes read and write adapter, currentPosition, autoScroll and dots directly.
 */
package com.evterix.patient.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.util.ViewInjector;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView
{

    /**
     * ViewInjector.inject fills the annotated view fields from bannerRoot inside the constructor.
     */
    @ViewInject(id = R.id.vpBanner)
    ViewPager bannerPager;
    @ViewInject(id = R.id.tvBanner)
    TextView bannerTitle;
    @ViewInject(id = R.id.llDot)
    private LinearLayout dotLayout;
    /**
     * Assigned only once by setBanners; later calls leave an existing banner unchanged.
     */
    BannerPagerAdapter adapter;
    View[] dots;
    /**
     * Raised on each page selection and cleared by BannerPageChangeListener after its no-animation
     * jump.
     */
    boolean autoScroll = true;
    /**
     * Pager index of the real page shown. It starts at 1, the first real item, because page 0 is a
     * copy.
     */
    int currentPosition = 1;
    private View bannerRoot;
    private Context context;
    private Timer timer;
    private BannerTimerTask timerTask;

    public BannerView(View rootView, Context context)
    {
        // The banner views are looked up under rlBanner, not directly under rootView.
        bannerRoot = rootView.findViewById(R.id.rlBanner);
        ViewInjector.inject(this, bannerRoot);
        this.context = context;
    }

    public void setBanners(final List<? extends BannerItem> list)
    {
        // An empty list leaves adapter null, so a later call with items can still set the banner
        // up.
        if (adapter == null && list.size() > 0)
        {
            adapter = new BannerPagerAdapter(context, list);
            bannerPager.setAdapter(adapter);
            // getCount is items + 2 whenever there is more than one item, so this branch means at
            // least two items.
            if (adapter.getCount() > 1)
            {
                // One dot per real item: 3 items give 5 pages and 3 dots.
                dots = new View[adapter.getCount() - 2];
                for (int i = 0; i < adapter.getCount() - 2; i++)
                {
                    View dot = LayoutInflater.from(context).inflate(R.layout.layout_dot, dotLayout, false);
                    dotLayout.addView(dot);
                    dots[i] = dot;
                }
                bannerPager.addOnPageChangeListener(new BannerPageChangeListener(this, list));
                // Page 1 is the first real item; page 0 holds the copy of the last item.
                bannerPager.setCurrentItem(1);
                // startAutoScroll stops any running timer first, so the restart on attach below
                // never leaves two timers.
                startAutoScroll();
                // the timer runs while the banner is in a window: a closed screen stops it
                bannerPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
                {
                    public void onViewAttachedToWindow(View v)
                    {
                        startAutoScroll();
                    }

                    public void onViewDetachedFromWindow(View v)
                    {
                        stopAutoScroll();
                    }
                });
            }
            else
            {
                // A single item gets no dots, listener or timer. Its title is set here because no
                // page selection will set it.
                bannerTitle.setText(list.get(0).getTitle());
            }
        }

    }

    private void startAutoScroll()
    {
        // Stopping first keeps at most one timer per banner.
        stopAutoScroll();
        timer = new Timer();
        timerTask = new BannerTimerTask();
        // The first tick comes after 3 seconds, then one every 3 seconds, on the Timer's own
        // thread.
        timer.schedule(timerTask, 3000, 3000);
    }

    private void stopAutoScroll()
    {
        if (timer != null)
        {
            timer.cancel();
            // Clearing both references lets the null check in later calls see that nothing is
            // scheduled.
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    public interface BannerItem
    {
        String getID();

        String getImage();

        String getTitle();
    }

    /**
     * Timer ticks run off the UI thread, so each tick posts BannerAdvanceRunnable to the pager to
     * change pages on the UI thread.
     */
    class BannerTimerTask extends TimerTask
    {
        /**
         * Gives BannerAdvanceRunnable, a separate class, access to the outer banner.
         */
        final BannerView bannerView = BannerView.this;

        private BannerTimerTask()
        {
        }

        public void run()
        {
            bannerPager.post(new BannerAdvanceRunnable(this));
        }
    }

    class BannerPagerAdapter extends PagerAdapter
    {
        Context context;
        private List<? extends BannerItem> items;
        private View[] views;
        private LayoutInflater inflater;

        public BannerPagerAdapter(Context context, List<? extends BannerItem> items)
        {
            // A null list is rejected with IllegalAccessError before any field is set.
            if (items == null)
            {
                throw new IllegalAccessError("参数不可为空");
            }
            this.context = context;
            this.items = items;
            // with more than one item, a copy of the last item leads and a copy of the first item trails
            views = new View[items.size() > 1 ? items.size() + 2 : items.size()];
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            // Number of pages: items + 2 with more than one item, otherwise items.size().
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            // instantiateItem returns the page's View itself, so identity comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Each page's view is built once and kept in views for reuse after destroyItem.
            if (views[position] == null)
            {
                if (views.length > 1)
                {
                    int realPosition = 0;

                    // Same mapping as the page listener: with 3 items, page 0 shows item 2, page 4
                    // shows item 0 and page 2 shows item 1.
                    if (items.size() == views.length)
                    {
                        realPosition = position;
                    }
                    else
                    {
                        if (position == 0)
                        {
                            realPosition = items.size() - 1;
                        }
                        else if (position > items.size())
                        {
                            realPosition = 0;
                        }
                        else
                        {
                            realPosition = position - 1;
                        }
                    }

                    views[position] = createBannerView(container, items.get(realPosition));

                    // Building page 0 also builds page count-2, the real page it copies, and
                    // building page 1 also builds the trailing copy at count-1. With 3 items, page
                    // 0 fills view 3 and page 1 fills view 4. Each copy gets its own View, since a
                    // View can have only one parent.
                    switch (position)
                    {
                        case 0:
                            views[getCount() - 2] = createBannerView(container, items.get(realPosition));
                            break;

                        case 1:
                            views[getCount() - 1] = createBannerView(container, items.get(realPosition));
                            break;
                    }
                }
                else
                {
                    // With zero or one item, the page index and item index are the same.
                    views[position] = createBannerView(container, items.get(position));
                }
            }
            // The cached view is added back to the container each time the pager asks for this
            // page.
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Only detaches the view from the container; it stays in views for the next
            // instantiateItem.
            container.removeView(views[position]);
        }

        private View createBannerView(ViewGroup container, BannerItem item)
        {
            // Each page gets its own image view, loaded with Universal Image Loader from the
            // item's image, and its own click listener for that item.
            View v = inflater.inflate(R.layout.adapter_banner, container, false);
            ImageView imageView = (ImageView) v.findViewById(R.id.ivBanner);
            ImageLoader.getInstance().displayImage(item.getImage(), imageView);
            imageView.setOnClickListener(new BannerItemClickListener(this, item));
            return v;
        }
    }
}
