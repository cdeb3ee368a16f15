/*
 * Plain data holder for one advert: an id and name, position and target codes, an image address, a
 * location string, a sort value, begin and end dates and a memo. Every member is a getter or
 * setter that stores or returns its value unchanged, with no validation.
 */
package com.customer.enjoybeauty.entity;

public class Advert {
    private int AdvertID;
    private String AdvertName;
    private int Position;
    private String ImageUrl;
    private int Target;
    private String Location;
    /**
     * The value is only stored; nothing in this class sorts or compares by it.
     */
    private int SortFlag;
    /**
     * Both dates are kept as raw strings, so no format is enforced here, and comparing or ordering
     * them needs parsing by the caller.
     */
    private String BeginDate;
    private String EndDate;
    private String Memo;

    public int getAdvertID() {
        return AdvertID;
    }

    public void setAdvertID(int advertID) {
        AdvertID = advertID;
    }

    public String getAdvertName() {
        return AdvertName;
    }

    public void setAdvertName(String advertName) {
        AdvertName = advertName;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getTarget() {
        return Target;
    }

    public void setTarget(int target) {
        Target = target;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public int getSortFlag() {
        return SortFlag;
    }

    public void setSortFlag(int sortFlag) {
        SortFlag = sortFlag;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
