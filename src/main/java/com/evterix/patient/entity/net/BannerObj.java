/*
 * Banner entry for BannerView. getImage returns the absolute URL through ServerUrl, while getUrl
 * returns the same stored path raw.
 */
package com.evterix.patient.entity.net;

import com.evterix.patient.ui.widget.BannerView;

/**
 * @描述 BannerItem定义
 */
public class BannerObj implements BannerView.BannerItem {
    protected String id;
    protected String url;
    protected String title;

    @Override
    public String getID() {
        return this.id;
    }

    @Override
    public String getImage() {
        // A null or empty url gives null.
        return ServerUrl.getPic(this.url);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
		return url;
	}
}
