/*
 * Holds an open area's id and name; the fields are filled from JSON by name.
 */
package com.customer.enjoybeauty.entity;

/**
 * 开通服务的地区(城市或行政区)
 */
public class Area {
    private int AreaID;
    private String AreaName;

    public int getAreaID() {
        return AreaID;
    }

    public String getAreaName() {
        return AreaName;
    }
}
