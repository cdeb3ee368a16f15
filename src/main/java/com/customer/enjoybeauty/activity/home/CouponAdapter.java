/*
 * Binds coupons into a recycler list with the coupon name, a type label with its amount, a
 * validity range from the begin date to the end date, and a take button. The enabled state of the
 * amount views and the button, and the button's text, depend on whether the coupon is already
 * taken. Each take button gets a listener that carries this adapter and the coupon, so a click can
 * reach the detail activity.
 */
package com.customer.enjoybeauty.activity.home;

import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Coupon;
import com.customer.enjoybeauty.util.DateUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class CouponAdapter extends BaseRecyclerAdapter<Coupon>{
    final ItemDetailActivity activity;

    CouponAdapter(ItemDetailActivity activity, int layoutResId, List<Coupon> data)
    {
        super(layoutResId,data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, Coupon item)
    {
        final TextView tvMoneyMark = viewHolder.getView(R.id.tv_money_mark);
        final TextView tvAmount = viewHolder.getView(R.id.tv_amount);
        final TextView tvCouponType = viewHolder.getView(R.id.tv_coupon_type);
        final TextView tvCouponName = viewHolder.getView(R.id.tv_coupon_name);
        final TextView tvDeadline = viewHolder.getView(R.id.tv_deadline);
        final TextView tvTake =viewHolder.getView(R.id.tv_take);
        tvCouponName.setText(item.getCouponName());
        // Types 1 and 2 show the value as a plain amount, and type 3 shows it with the 折 suffix.
        // The int cast truncates, so 8.5 shows as 8. Any other type sets neither the label nor the
        // amount, so a recycled view keeps the text from its earlier binding.
        switch (item.getCouponType())
        {
            case 1:
                tvCouponType.setText("通用券");
                tvAmount.setText(String.valueOf((int) item.getValue()));
                break;
            case 2:
                tvCouponType.setText("满减券");
                tvAmount.setText(String.valueOf((int) item.getValue()));
                break;
            case 3:
                tvCouponType.setText("闲时折扣券");
                tvAmount.setText((int) item.getValue() +"折");
                break;
        }
        tvDeadline.setText("使用期限" + DateUtils.normalizeDate(item.getBeginDate())
                + "至" + DateUtils.normalizeDate(item.getEndDate()));
        // Both branches set all four states, because a recycled row may still carry the other
        // state.
        if(item.isTake())
        {
            tvMoneyMark.setEnabled(false);
            tvAmount.setEnabled(false);
            tvTake.setEnabled(false);
            tvTake.setText("已领取");
        }else{
            tvMoneyMark.setEnabled(true);
            tvAmount.setEnabled(true);
            tvTake.setEnabled(true);
            tvTake.setText("领取");
        }
        tvTake.setOnClickListener(new CouponTakeClickListener(this, item));
    }
}
