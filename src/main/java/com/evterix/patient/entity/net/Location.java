/*
 * Current position as a single shared instance. Each getter asks LocationManager for the last
 * known fix, trying GPS first and then network, and registers no listener, so the value can be
 * stale.
 */
package com.evterix.patient.entity.net;

import android.content.Context;
import android.location.LocationManager;

import com.evterix.patient.base.BaseApplication;

/**
 * 当前位置：系统最近一次定位（GPS 或网络），没有定位时为 0
 */
public class Location {
	private static final Location INSTANCE = new Location();

	public static Location getInstance() {
		return INSTANCE;
	}

	private android.location.Location last() {
		LocationManager manager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
		try {
			android.location.Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Latitude and longitude are fetched by separate calls, so they can come from two different
	 * fixes.
	 */
	public double getLatitude() {
		android.location.Location l = last();
		return l == null ? 0 : l.getLatitude();
	}

	public double getLongitude() {
		android.location.Location l = last();
		return l == null ? 0 : l.getLongitude();
	}
}
