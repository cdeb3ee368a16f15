/*
 * Holds one coupon's ids for the coupon, artificer and shop, a type code, a value, an order
 * amount, a time scope, begin and end dates, a used flag and a name. Every accessor is a plain get
 * or set; nothing here checks dates, amounts or the used flag against one another.
 */
package com.customer.enjoybeauty.entity;

/**
 * 用户优惠券
 */
public class UserCoupon {
    private long CouponID;
    /**
     * A long here but an int in ServiceItem and OrderDetail, so passing it to those setters needs
     * a cast that keeps only the low 32 bits.
     */
    private long ArtificerID;
    private int ShopID;
    private int CouponType;
    private double Value;
    private double OrderAmount;
    private String TimeScope;
    /**
     * Both dates are strings, so comparing them as text orders them correctly only if the caller's
     * format sorts lexically.
     */
    private String BeginDate;
    private String EndDate;
    private boolean IsUsed;
    private String CouponName;

    public long getCouponID() {
        return CouponID;
    }

    public void setCouponID(long couponID) {
        CouponID = couponID;
    }

    public long getArtificerID() {
        return ArtificerID;
    }

    public void setArtificerID(long artificerID) {
        ArtificerID = artificerID;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int shopID) {
        ShopID = shopID;
    }

    public int getCouponType() {
        return CouponType;
    }

    public void setCouponType(int couponType) {
        CouponType = couponType;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double value) {
        Value = value;
    }

    public double getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        OrderAmount = orderAmount;
    }

    public String getTimeScope() {
        return TimeScope;
    }

    public void setTimeScope(String timeScope) {
        TimeScope = timeScope;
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

    /**
     * isUsed and setUsed drop the Is prefix of the field name.
     */
    public boolean isUsed() {
        return IsUsed;
    }

    public void setUsed(boolean used) {
        IsUsed = used;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }
}
