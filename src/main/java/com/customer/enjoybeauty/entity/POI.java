/*
 * Holds one place record with its name, type, distance, direction, address and coordinates, all as
 * strings through plain accessors.
 */
package com.customer.enjoybeauty.entity;

/**
 * POI
 */
public class POI {
    private String Name;
    private String POIType;
    private String Distance;
    private String Direction;
    private String Address;
    /**
     * Coordinates are strings like Distance, so a caller must parse them before arithmetic, and
     * non-numeric text fails only at that parse.
     */
    private String Longitude;
    private String Latitude;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPOIType() {
        return POIType;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the field stays
     * null.
     */
    public void setPOIType(String POIType) {
        this.POIType = POIType;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }
}
