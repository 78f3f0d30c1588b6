/*
 * Configures Universal Image Loader with memory caching, disk caching and EXIF-aware orientation
 * as the default display options. Also provides a rounded variant for avatars and a scroll
 * listener. init must run before ImageLoader is used. Each options object is built on first
 * request and reused afterwards.
 */
package com.evterix.patient.util;

import android.content.Context;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 图片加载（Universal Image Loader）配置
 */
public class ImageOptions {
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions avatarOptions;

    public static void init(Context context) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(getDefaultOptions()).build());
    }

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null)
            defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
        return defaultOptions;
    }

    /**
     * 头像：圆角显示
     */
    public static DisplayImageOptions getAvatarOptions() {
        if (avatarOptions == null)
            avatarOptions = new DisplayImageOptions.Builder().cloneFrom(getDefaultOptions())
                    .displayer(new RoundedBitmapDisplayer(1000)).build();
        return avatarOptions;
    }

    /**
     * 列表滑动时暂停加载
     */
    public static AbsListView.OnScrollListener getScrollListener() {
        // Returns a new listener on each call. The two true flags pause loading both while
        // scrolling and while flinging.
        return new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
    }
}
