/*
 * Handles a take click by first checking login through the navigator with the detail activity.
 * Only when that check passes does it show loading and queue a job that receives the coupon by its
 * ID.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.task.ReceiveCouponJob;
import com.customer.enjoybeauty.entity.Coupon;
import com.customer.enjoybeauty.util.JobQueue;

class CouponTakeClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final Coupon coupon;

    CouponTakeClickListener(CouponAdapter adapter, Coupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // If the check fails, no loading is shown and no job is queued.
        if (Navigator.checkLogin(adapter.activity)) {
            adapter.activity.showLoading(null);
            JobQueue.addJob(new ReceiveCouponJob(coupon.getCouponID()));
        }
    }
}
