/*
 * Holds one hot city as an area id and name, set once by the constructor and only read through
 * getters.
 */
package com.evterix.patient.entity.net;

/**
 * 热门城市
 */
public class HotCity {
    private String areaId;
    private String areaName;

    public HotCity(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
