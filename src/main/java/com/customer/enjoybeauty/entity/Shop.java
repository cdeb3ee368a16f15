/*
 * A shop from the shop lists, passed to the shop screens as a Parcelable. The parcel holds the six
 * scalar fields in declaration order, and the Parcel constructor reads them back in that same
 * order. IndustryTypeList exists only on the instance built from JSON; any copy that has crossed a
 * parcel has a null list.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 门店实体类. IndustryTypeList is not written to the parcel (ShopIndustry is not Parcelable); the
 * screens that receive a Shop read only its ID and name.
 */
public class Shop implements Parcelable {
    private int ShopID;
    private String ShopName;
    private String ImageUrl;
    private String Address;
    /**
     * 距离, in metres.
     */
    private double Distance;
    private String Memo;
    /**
     * This list stays null on any Shop rebuilt from a parcel, because neither writeToParcel nor
     * the Parcel constructor touches it.
     */
    private List<ShopIndustry> IndustryTypeList;

    public int getShopID() {
        return ShopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getAddress() {
        return Address;
    }

    public double getDistance() {
        return Distance;
    }

    public String getMemo() {
        return Memo;
    }

    public List<ShopIndustry> getIndustryTypeList() {
        return IndustryTypeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of the writes is the contract with the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopID);
        dest.writeString(this.ShopName);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.Address);
        // Distance travels as a double, so fractional metres survive the parcel.
        dest.writeDouble(this.Distance);
        dest.writeString(this.Memo);
    }

    public Shop() {
    }

    /**
     * The reads match the six writes one for one. If a field is ever added to the parcel, it must
     * be added here at the same position.
     */
    protected Shop(Parcel in) {
        this.ShopID = in.readInt();
        this.ShopName = in.readString();
        this.ImageUrl = in.readString();
        this.Address = in.readString();
        this.Distance = in.readDouble();
        this.Memo = in.readString();
    }

    /**
     * Android looks this factory up by the name CREATOR when it rebuilds a Shop.
     */
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel source) {
            return new Shop(source);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
