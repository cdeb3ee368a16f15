/*
 * Binds one user coupon to a row: its name, the date range it is valid for, a price line and, for
 * type 3, the hours when it can be used. The fragment's openType picks the state shown: in usable
 * mode the status line is hidden and the price is enabled, while otherwise the row is marked as
 * expired and the price is disabled.
 */
package com.customer.enjoybeauty.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.UserCoupon;
import com.customer.enjoybeauty.util.DateUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class CouponAdapter extends BaseRecyclerAdapter<UserCoupon> {

    /**
     * Its openType is read on each bind. The value is therefore the one the fragment holds at that
     * moment, not the one it held when this adapter was built.
     */
    final CouponListFragment fragment;

    CouponAdapter(CouponListFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, UserCoupon userCoupon) {

        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvCondition = holder.getView(R.id.tv_condition);

        holder.setText(R.id.tv_coupon_name, userCoupon.getCouponName());
        holder.setText(R.id.tv_deadline, "使用期限" + DateUtils.normalizeDate(userCoupon.getBeginDate()) + "至" + DateUtils.normalizeDate(userCoupon.getEndDate()));

        // Every row in one fragment gets the same branch, because openType is fixed per fragment.
        if (fragment.openType == CouponListFragment.TYPE_ENABLED) {
            tvStatus.setVisibility(View.GONE);
            tvPrice.setEnabled(true);
        } else {
            tvStatus.setText("已过期");
            tvPrice.setEnabled(false);
        }

        // Types 1 and 2 show a whole amount, because the int cast drops any fraction. Type 3
        // appends the value unchanged, followed by "折". Any other type leaves the price and
        // condition views untouched.
        switch (userCoupon.getCouponType()) {
            case 1:
                tvCondition.setVisibility(View.GONE);
                tvPrice.setText("¥ " + ((int) userCoupon.getValue()));
                break;
            case 2:
                tvPrice.setText("¥ " + ((int) userCoupon.getValue()));
                tvCondition.setVisibility(View.GONE);
                break;
            case 3:
                tvPrice.setText(userCoupon.getValue() + "折");
                tvCondition.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userCoupon.getTimeScope())) {
                    // For example, "10,14" builds "10点、14点可用". A value of just "," splits into an
                    // empty array, so the line ends up blank.
                    String[] times = userCoupon.getTimeScope().split(",");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < times.length; i++) {
                        builder.append(times[i]).append("点");
                        if (i != times.length - 1) {
                            builder.append("、");
                        } else {
                            builder.append("可用");
                        }
                    }
                    tvCondition.setText(builder.toString());
                } else {
                    // No hours: the line is blank, so a recycled row shows no other coupon's hours.
                    tvCondition.setText("");
                }
                break;
        }

    }

}
