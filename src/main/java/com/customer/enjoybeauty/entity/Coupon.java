/*
 * A coupon that can be sent between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order with the same types, because a
 * parcel holds no field names. Only the id, type, value, dates, name and taken flag are exposed;
 * the taken flag is the only field with a setter.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券 (the coupons of a service item); IsTake tells whether the user has already taken it.
 */
public class Coupon implements Parcelable {
    private long CouponID;
    private long ArtificerID;
    private int ShopID;
    /**
     * 1 通用券, 2 满减券, 3 闲时折扣券 (Value in 折).
     */
    private int CouponType;
    private double Value;
    private double OrderAmount;
    private String TimeScope;
    private String BeginDate;
    private String EndDate;
    private boolean IsUsed;
    private String CouponName;
    private boolean IsTake;

    public long getCouponID() {
        return CouponID;
    }

    public int getCouponType() {
        return CouponType;
    }

    public double getValue() {
        return Value;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getCouponName() {
        return CouponName;
    }

    public boolean isTake() {
        return IsTake;
    }

    public void setTake(boolean take) {
        IsTake = take;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as a single byte, 1 or 0, and the Parcel constructor turns it back
     * with != 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.CouponID);
        dest.writeLong(this.ArtificerID);
        dest.writeInt(this.ShopID);
        dest.writeInt(this.CouponType);
        dest.writeDouble(this.Value);
        dest.writeDouble(this.OrderAmount);
        dest.writeString(this.TimeScope);
        dest.writeString(this.BeginDate);
        dest.writeString(this.EndDate);
        dest.writeByte(this.IsUsed ? (byte) 1 : (byte) 0);
        dest.writeString(this.CouponName);
        dest.writeByte(this.IsTake ? (byte) 1 : (byte) 0);
    }

    public Coupon() {
    }

    /**
     * The reads mirror writeToParcel step for step. Reading an int where a long was written would
     * shift every later field, so a new field has to be added at the same position in both
     * methods.
     */
    protected Coupon(Parcel in) {
        this.CouponID = in.readLong();
        this.ArtificerID = in.readLong();
        this.ShopID = in.readInt();
        this.CouponType = in.readInt();
        this.Value = in.readDouble();
        this.OrderAmount = in.readDouble();
        this.TimeScope = in.readString();
        this.BeginDate = in.readString();
        this.EndDate = in.readString();
        this.IsUsed = in.readByte() != 0;
        this.CouponName = in.readString();
        this.IsTake = in.readByte() != 0;
    }

    /**
     * Android finds this factory through the static field named CREATOR when it rebuilds a Coupon,
     * so the field name must stay exactly that.
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
