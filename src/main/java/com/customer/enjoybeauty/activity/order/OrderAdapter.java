/*
 * Binds each Order to one order_item row of the tab's list. The status text and action buttons
 * come from OrderTabFragment.bindActionButtons, and the time label comes from its
 * formatAppointmentTime. The images, names, price and paid amount are filled in here. Each bind
 * also attaches new listeners, capturing the row's order, to the technician head, the service item
 * image and the store area, so a recycled view never keeps the previous row's targets.
 */
package com.customer.enjoybeauty.activity.order;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.jiewai.wanmeiyouyue.R;

import java.text.DecimalFormat;
import java.util.List;

class OrderAdapter extends BaseRecyclerAdapter<Order> {
    final OrderTabFragment fragment;

    /**
     * The list goes to the base adapter. The fragment passes its own orders list, which it clears
     * and extends before notifying the adapter.
     */
    OrderAdapter(OrderTabFragment fragment, int layoutResId, List list) {
        super(layoutResId, list);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Order item) {
        ImageView head = holder.getView(R.id.img_header);
        ImageView image = holder.getView(R.id.img_prj);
        TextView status = holder.getView(R.id.tv_status);
        TextView cancel = holder.getView(R.id.tv_cancel);
        TextView confirm = holder.getView(R.id.tv_OK);
        View descLayout = holder.getView(R.id.store_desc_layout);
        this.fragment.bindActionButtons(item, status, cancel, confirm);
        // The technician head image is cleared when the URL is empty, so the recycled view keeps
        // no previous row's image.
        if (!TextUtils.isEmpty(item.getArtificerHeadImageUrl())) {
            ImageLoaderHelper.displayImage(head, item.getArtificerHeadImageUrl());
        } else {
            ImageLoaderHelper.displayImage(head, null);
        }
        ImageLoaderHelper.displayImage(image, item.getServiceItemImageUrl());
        holder.setText(R.id.tv_technician_name, "技师：" + item.getArtificerName());
        holder.setText(R.id.tv_prj_name, "项目：" + item.getServiceItemName());
        // The price is cast to int, so its fraction is dropped: 99.9 shows as ¥99.
        holder.setText(R.id.tv_price, "价格：¥" + (int) item.getServiceItemPrice());
        // Status 30 is the awaiting-review state in bindActionButtons, and it labels the time as
        // the consumption time. Every other status labels it as the appointment time.
        if (item.getStatus() == 30) {
            holder.setText(R.id.tv_appoint_time, "消费时间：" + this.fragment.formatAppointmentTime(item));
        } else {
            holder.setText(R.id.tv_appoint_time, "预约时间：" + this.fragment.formatAppointmentTime(item));
        }
        holder.setText(R.id.tv_store_desc, "服务门店: " + item.getShopName());
        float density = this.fragment.getResources().getDisplayMetrics().density;
        // The pattern "0.##" drops trailing zero decimals and keeps at most two: 88.0 shows as 88
        // and 88.50 as 88.5.
        String textOfAmount = "实付：￥" + new DecimalFormat("0.##").format(item.getAmount());
        SpannableString spannableString = new SpannableString(textOfAmount);
        // The span starts at index 3, after the "实付：" prefix, so only the currency sign and amount
        // use the 20dp size.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(20.0f, density)), 3, textOfAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_real_pay, spannableString);
        head.setOnClickListener(new ArtificerClickListener(this, item));
        image.setOnClickListener(new ServiceItemClickListener(this, item));
        descLayout.setOnClickListener(new ShopClickListener(this, item));
    }
}
