package com.evterix.patient.entity.net;

import com.evterix.patient.ui.widget.BannerView;

import java.io.Serializable;

/**
 * Banner entry. getImage and getUrl read the same field, and only getImage passes it through
 * ServerUrl.getPic.
 */
public class ActBean implements BannerView.BannerItem, Serializable{
	protected String act;
	protected String id;
	protected String title;
	protected String url;
	
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getImage() {
		return ServerUrl.getPic(url);
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String getID() {
		return id;
	}

	public String getAct() {
		return act;
	}
}
