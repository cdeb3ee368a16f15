/*
 * Holds one located address: a longitude and latitude pair, the address split from province down
 * to street number, a preformatted address line, a direction and a distance, and a list of POI
 * entries. It has no behaviour beyond plain getters and setters. Whatever code fills it decides
 * every value, and nothing is checked or derived here.
 */
package com.customer.enjoybeauty.entity;

import java.util.List;

public class AddressParse {
    /**
     * Kept as a bare int with no range check, so any meaning of its values lives in the code that
     * sets and reads it.
     */
    private int LocationType;
    private double Longitude;
    private double Latitude;
    private String Province;
    private String City;
    private String District;
    private String Street;
    private String StreetNumber;
    private String FormatAddress;
    private String Direction;
    /**
     * Distance is held as text rather than as a number, so a caller that needs to compare or sort
     * by it must parse it first.
     */
    private String Distance;
    /**
     * Stays null until setPOIList is called. The setter keeps the reference it is given and the
     * getter returns that same reference, so later changes made through either side are shared.
     */
    private List<POI> POIList;

    public void setLocationType(int locationType) {
        LocationType = locationType;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public void setStreetNumber(String streetNumber) {
        StreetNumber = streetNumber;
    }

    public void setFormatAddress(String formatAddress) {
        FormatAddress = formatAddress;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public void setPOIList(List<POI> POIList) {
        this.POIList = POIList;
    }

    public int getLocationType() {
        return LocationType;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getProvince() {
        return Province;
    }

    public String getCity() {
        return City;
    }

    public String getDistrict() {
        return District;
    }

    public String getStreet() {
        return Street;
    }

    public String getStreetNumber() {
        return StreetNumber;
    }

    public String getFormatAddress() {
        return FormatAddress;
    }

    public String getDirection() {
        return Direction;
    }

    public String getDistance() {
        return Distance;
    }

    public List<POI> getPOIList() {
        return POIList;
    }
}
