package com.evterix.patient.entity.net;

/**
 * 当前位置（经纬度），查询附近药店时上传
 */
public class Location {
    private static Location instance;

    private double latitude;
    private double longitude;

    public static Location getInstance() {
        if (instance == null)
            instance = new Location();
        return instance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
