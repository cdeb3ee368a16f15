/*
 * API result carrying a list of Coupon entities together with the success flag and message.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.Coupon;

import java.util.List;

public class CouponListResponse extends ApiResult {

	public CouponListResponse(boolean success, String message, List<Coupon> coupons) {
		super(success, message);
		this.coupons = coupons;
	}

	public List<Coupon> coupons;

}
