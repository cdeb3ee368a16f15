/*
 * One order from the order list, sent between screens as a Parcelable, for example by
 * Navigator.openPayment. The fields are set only when the object is filled from JSON or rebuilt
 * from a parcel, and the getters read them. writeToParcel and the Parcel constructor share a fixed
 * field order; the ids mix types (OrderID and ServiceItemID are long, ArtificerID and ShopID are
 * int), and every read must use the same type as its matching write.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单列表中的一条订单; the fields the order screens read, named as in OrderDetail (plus ShopName).
 */
public class Order implements Parcelable {
    private long OrderID;
    /**
     * 10 待支付, 11 已取消, 20 已支付, 21 申请退款中, 22 已退款, 30 待评价, 100 已完成.
     */
    private int Status;
    private int ArtificerID;
    private String ArtificerName;
    private String ArtificerHeadImageUrl;
    private long ServiceItemID;
    private String ServiceItemName;
    private String ServiceItemImageUrl;
    private double ServiceItemPrice;
    private int ShopID;
    private String ShopName;
    private double Amount;
    /**
     * "yyyy-MM-dd 00:00:00".
     */
    private String BookingDate;
    /**
     * Hour with fraction: 14.5 is 14:30.
     */
    private double BookingTime;

    /**
     * Navigator.openReview passes this long id on to the review screen.
     */
    public long getOrderID() {
        return OrderID;
    }

    public int getStatus() {
        return Status;
    }

    public int getArtificerID() {
        return ArtificerID;
    }

    public String getArtificerName() {
        return ArtificerName;
    }

    public String getArtificerHeadImageUrl() {
        return ArtificerHeadImageUrl;
    }

    public long getServiceItemID() {
        return ServiceItemID;
    }

    public String getServiceItemName() {
        return ServiceItemName;
    }

    public String getServiceItemImageUrl() {
        return ServiceItemImageUrl;
    }

    public double getServiceItemPrice() {
        return ServiceItemPrice;
    }

    public int getShopID() {
        return ShopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public double getAmount() {
        return Amount;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public double getBookingTime() {
        return BookingTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fourteen values are written in declaration order, and the Parcel constructor reads them back
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.OrderID);
        dest.writeInt(this.Status);
        // The artificer id is written as an int here while the service item id below is a long;
        // both sides must keep those widths.
        dest.writeInt(this.ArtificerID);
        dest.writeString(this.ArtificerName);
        dest.writeString(this.ArtificerHeadImageUrl);
        dest.writeLong(this.ServiceItemID);
        dest.writeString(this.ServiceItemName);
        dest.writeString(this.ServiceItemImageUrl);
        dest.writeDouble(this.ServiceItemPrice);
        dest.writeInt(this.ShopID);
        dest.writeString(this.ShopName);
        dest.writeDouble(this.Amount);
        dest.writeString(this.BookingDate);
        // The booking time crosses as a double, so a value such as 9.75 (9:45) arrives unchanged.
        dest.writeDouble(this.BookingTime);
    }

    public Order() {
    }

    /**
     * This constructor is protected, so outside the package a parcelled Order is rebuilt only
     * through CREATOR.
     */
    protected Order(Parcel in) {
        this.OrderID = in.readLong();
        this.Status = in.readInt();
        this.ArtificerID = in.readInt();
        this.ArtificerName = in.readString();
        this.ArtificerHeadImageUrl = in.readString();
        this.ServiceItemID = in.readLong();
        this.ServiceItemName = in.readString();
        this.ServiceItemImageUrl = in.readString();
        this.ServiceItemPrice = in.readDouble();
        this.ShopID = in.readInt();
        this.ShopName = in.readString();
        this.Amount = in.readDouble();
        this.BookingDate = in.readString();
        this.BookingTime = in.readDouble();
    }

    /**
     * Android rebuilds Orders through this static CREATOR field, so the field must keep that exact
     * name.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
