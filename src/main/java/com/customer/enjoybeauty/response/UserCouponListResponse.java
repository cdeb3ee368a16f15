/*
 * API result holding a UserCoupon list and a hasMore boolean, both set by the constructor,
 * alongside the success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.UserCoupon;

import java.util.List;

public class UserCouponListResponse extends ApiResult {

    public List<UserCoupon> userCoupons;
    public boolean hasMore;

    public UserCouponListResponse(boolean success, String message, List<UserCoupon> userCoupons, boolean hasMore) {
        super(success, message);
        this.userCoupons = userCoupons;
        this.hasMore = hasMore;
    }
}
