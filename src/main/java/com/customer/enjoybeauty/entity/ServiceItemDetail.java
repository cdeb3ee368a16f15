/*
 * Extends the service item with industry type, comment total, city and district ids, a collection
 * flag, a coupon list and a timetable, keeping the parent's Parcelable form. Its parcel layout is
 * the parent's fields followed by its own, so writeToParcel calls super first and the Parcel
 * constructor calls super(in) first; both halves must stay in that order.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceItemDetail extends ServiceItem {
    private int IndustryType;
    private int CommentTotal;
    private int CityID;
    private int DistrictID;
    private boolean CollectionFlag;
    private List<Coupon> CouponList;
    private List<TimeTable> Timetable;

    public int getIndustryType() {
        return IndustryType;
    }

    public void setIndustryType(int industryType) {
        IndustryType = industryType;
    }

    public int getCommentTotal() {
        return CommentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        CommentTotal = commentTotal;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public int getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(int districtID) {
        DistrictID = districtID;
    }

    public boolean isCollectionFlag() {
        return CollectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        CollectionFlag = collectionFlag;
    }

    public List<Coupon> getCouponList() {
        return CouponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        CouponList = couponList;
    }

    /**
     * Named TimeTableList while the field is Timetable; getter and setter pass the same list
     * reference, not a copy.
     */
    public List<TimeTable> getTimeTableList() {
        return Timetable;
    }

    public void setTimeTableList(List<TimeTable> timeTableList) {
        Timetable = timeTableList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.IndustryType);
        dest.writeInt(this.CommentTotal);
        dest.writeInt(this.CityID);
        dest.writeInt(this.DistrictID);
        dest.writeByte(this.CollectionFlag ? (byte) 1 : (byte) 0);
        // writeTypedList writes the size and then each element through its own writeToParcel; a
        // null list is written as size -1 and createTypedArrayList returns it as null, not empty.
        dest.writeTypedList(this.CouponList);
        dest.writeTypedList(this.Timetable);
    }

    public ServiceItemDetail() {
    }

    protected ServiceItemDetail(Parcel in) {
        super(in);
        this.IndustryType = in.readInt();
        this.CommentTotal = in.readInt();
        this.CityID = in.readInt();
        this.DistrictID = in.readInt();
        this.CollectionFlag = in.readByte() != 0;
        // Each list is rebuilt with its element type's CREATOR, so the coupon reader must consume
        // exactly what its writer produced or the Timetable read that follows goes wrong.
        this.CouponList = in.createTypedArrayList(Coupon.CREATOR);
        this.Timetable = in.createTypedArrayList(TimeTable.CREATOR);
    }

    /**
     * Hides the parent's CREATOR, so a parcel written from this class is rebuilt as a
     * ServiceItemDetail with both halves read.
     */
    public static final Parcelable.Creator<ServiceItemDetail> CREATOR = new Parcelable.Creator<ServiceItemDetail>() {
        @Override
        public ServiceItemDetail createFromParcel(Parcel source) {
            return new ServiceItemDetail(source);
        }

        @Override
        public ServiceItemDetail[] newArray(int size) {
            return new ServiceItemDetail[size];
        }
    };
}
