/*
 * Immutable city entry built by UserSession.getComCities from a province's City, holding that
 * city's ID and name.
 */
package com.evterix.patient.entity.net;

/**
 * 城市列表中的城市
 */
public class ComCity {
    private String areaId;
    private String areaName;

    public ComCity(String areaId, String areaName) {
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
