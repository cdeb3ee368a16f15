/*
 * Applies the coupon chosen in the picker to OrderConfirmActivity. It closes the popup, stores the
 * coupon, shows its name and recomputes the real pay amount from the service item's price.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.view.View;

import com.customer.enjoybeauty.entity.Coupon;

class CouponClickListener implements View.OnClickListener {

    final CouponAdapter couponAdapter;
    final Coupon coupon;

    CouponClickListener(CouponAdapter couponAdapter, Coupon coupon) {
        this.couponAdapter = couponAdapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        couponAdapter.activity.couponPopup.dismiss();
        couponAdapter.activity.coupon = coupon;
        couponAdapter.activity.tvCouponName.setText(couponAdapter.activity.coupon.getCouponName());
        // Types 1 and 2 subtract the coupon value from the price and truncate the result: price
        // 128 minus value 20.5 gives 107.5, shown as 107.
        switch (couponAdapter.activity.coupon.getCouponType()) {
            case 1:
                couponAdapter.activity.tvRealPay.setText("" +
                        (int) (couponAdapter.activity.serviceItemDetail.getPrice()
                                - couponAdapter.activity.coupon.getValue()));
                break;
            case 2:
                couponAdapter.activity.tvRealPay.setText("" +
                        (int) (couponAdapter.activity.serviceItemDetail.getPrice()
                                - couponAdapter.activity.coupon.getValue()));
                break;
            case 3:
                // 折扣券：value 为折数
                double discount = couponAdapter.activity.serviceItemDetail.getPrice()
                        * (couponAdapter.activity.coupon.getValue() * 10.0 / 100.0);
                couponAdapter.activity.tvRealPay.setText("" +
                        (int) (discount));
                break;
            default:
                break;
        }
    }
}
