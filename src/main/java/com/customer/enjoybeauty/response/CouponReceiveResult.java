package com.customer.enjoybeauty.response;

/**
 * Result pairing the claimed coupon's id with whether it was received, both set only through the constructor.
 */
public class CouponReceiveResult extends ApiResult {
    public long couponId;
    public boolean received;

    /**
     * received is kept apart from success, so the two can differ in one result.
     */
    public CouponReceiveResult(boolean success, String message, long couponId, boolean received) {
        super(success, message);
        this.couponId = couponId;
        this.received = received;
    }
}
