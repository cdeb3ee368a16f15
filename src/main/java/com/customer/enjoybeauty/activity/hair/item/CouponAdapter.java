/*
 * Binds each Coupon to a row in OrderConfirmActivity's coupon picker, showing the name, an integer
 * amount, the validity range and a take button. The button's CouponClickListener applies that
 * coupon to the order, and the activity reference is kept so the listener can reach it.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Coupon;
import com.customer.enjoybeauty.util.DateUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

/**
 * 优惠券列表适配器
 */
class CouponAdapter extends BaseRecyclerAdapter<Coupon> {

    final OrderConfirmActivity activity;

    CouponAdapter(OrderConfirmActivity activity, int layoutResId, List<Coupon> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Coupon coupon) {
        TextView tvMoneyMark = holder.getView(R.id.tv_money_mark);
        TextView tvAmount = holder.getView(R.id.tv_amount);
        TextView tvCouponType = holder.getView(R.id.tv_coupon_type);
        TextView tvCouponName = holder.getView(R.id.tv_coupon_name);
        TextView tvDeadline = holder.getView(R.id.tv_deadline);
        TextView tvTake = holder.getView(R.id.tv_take);
        tvCouponName.setText(coupon.getCouponName());
        // Types 1 to 3 show the value truncated to an int, so 9.9 shows 9. Any other type leaves
        // the amount and type views untouched.
        switch (coupon.getCouponType()) {
            case 1:
                tvCouponType.setText("");
                tvAmount.setText(String.valueOf((int) coupon.getValue()));
                break;
            case 2:
                tvCouponType.setText("");
                tvAmount.setText(String.valueOf((int) coupon.getValue()));
                break;
            case 3:
                tvCouponType.setText("");
                tvAmount.setText(((int) coupon.getValue()) + "");
                break;
            default:
                break;
        }
        // Begin and end dates are each normalized through DateUtils and then joined into one
        // string.
        tvDeadline.setText("" + DateUtils.normalizeDate(coupon.getBeginDate()) +
                "" + DateUtils.normalizeDate(coupon.getEndDate()));
        // These are re-enabled on every bind because the row views are recycled.
        tvMoneyMark.setEnabled(true);
        tvAmount.setEnabled(true);
        tvTake.setEnabled(true);
        tvTake.setText("");
        // A new listener is made on each bind so it holds the coupon of the row being shown.
        tvTake.setOnClickListener(new CouponClickListener(this, coupon));

    }
}
