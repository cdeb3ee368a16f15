/*
 * Serializable city record that also carries one district id and name, so a single instance pairs
 * a city with one district. Its accessors store and return values unchanged.
 */
package com.customer.enjoybeauty.entity;

import java.io.Serializable;

/**
 * 城市实体类
 *
 */
public class City implements Serializable {
    private int CityID;         // 城市ID
    private String CityName;    // 城市名称
    /**
     * This is the same id and name pair that District holds, but the two classes are separate and
     * nothing here converts between them.
     */
    private int DistrictID;     // 行政区ID
    private String DistrictName; // 行政区名称

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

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
