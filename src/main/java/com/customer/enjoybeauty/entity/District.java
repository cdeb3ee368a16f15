/*
 * Serializable district record holding an id and a name. The same pair is also carried inside
 * City.
 */
package com.customer.enjoybeauty.entity;

import java.io.Serializable;

/**
 * 行政区实体类
 *
 */
public class District implements Serializable {
    private int DistrictID;		// 行政ID
    private String DistrictName;// 行政区名称

    public int getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(int districtID) {
        DistrictID = districtID;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }
}
