/*
 * Confirms an order for one service item before creating it. initData fills the summary from a
 * ServiceItemDetail parcel. For in-shop consumption, the booking time is fixed to now and its row
 * is disabled; otherwise tapping the row opens BookingTimeActivity for a result. Coupons are
 * fetched on the first coupon tap for the chosen time and shown in a bottom popup. Submit turns
 * the chosen date-time into a date plus fractional hours and queues CreateOrderTask, whose
 * OrderCreatedResult arrives through the event handler.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.entity.Coupon;
import com.customer.enjoybeauty.entity.ServiceItemDetail;
import com.customer.enjoybeauty.response.CouponListResponse;
import com.customer.enjoybeauty.response.OrderCreatedResult;
import com.customer.enjoybeauty.task.CouponForItemTask;
import com.customer.enjoybeauty.task.CreateOrderTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DateUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.BottomPopup;
import com.customer.enjoybeauty.view.ListDividerDecoration;
import com.jiewai.wanmeiyouyue.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgServiceItem;
    private TextView tvServiceItemName;
    private TextView tvPrice;
    TextView tvRealPay;
    TextView tvCouponName;
    private TextView tvStoreName;
    private TextView tvArtificerName;
    private TextView tvBookingTime;



    ServiceItemDetail serviceItemDetail;
    /**
     * When true, the order uses today's date and a booking time of 0 instead of a chosen slot.
     */
    private boolean isConsumeInShop;

    public static final String EXTRA_IS_CONSUME_IN_SHOP = "isConsumeInShop";
    public static final String EXTRA_COUPON_LIST = "couponList";
    public static final String EXTRA_SERVICE_ITEM_DETAIL = "serviceItemDetail";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView() {
        setTitle("");
        setClickListeners(R.id.btn_back, R.id.ll_booking_time,R.id.ll_coupon,R.id.tv_commit);
        imgServiceItem = findView(R.id.img_service_item);
        tvServiceItemName = findView(R.id.tv_service_item_name);
        tvPrice = findView(R.id.tv_price);
        tvStoreName = findView(R.id.tv_store_name);
        tvArtificerName = findView(R.id.tv_artificer_name);
        tvBookingTime = findView(R.id.tv_booking_time);

        tvCouponName = findView(R.id.tv_coupon_name);
        tvRealPay = findView(R.id.tv_real_pay);

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        serviceItemDetail = bundle.getParcelable(EXTRA_SERVICE_ITEM_DETAIL);
        isConsumeInShop = bundle.getBoolean(EXTRA_IS_CONSUME_IN_SHOP);
        ImageLoaderHelper.displayImage(imgServiceItem,serviceItemDetail.getImageUrl());
        tvServiceItemName.setText(serviceItemDetail.getServiceItemName());
        // The price is cast to int for display, so 99.9 shows as 99; real pay starts equal to it.
        tvPrice.setText((int) serviceItemDetail.getPrice()+"");
        tvRealPay.setText((int) serviceItemDetail.getPrice()+"");
        tvStoreName.setText(serviceItemDetail.getShopName());
        tvArtificerName.setText(serviceItemDetail.getArtificerName());
        if (isConsumeInShop){
            String now = DateUtils.formatDateTime(new Date());
            tvBookingTime.setText(now);
            // Removing the arrow and disabling the row keeps onClick from ever receiving
            // ll_booking_time in this mode.
            tvBookingTime.setCompoundDrawables(null,null,null,null);
            findView(R.id.ll_booking_time).setEnabled(false);
        }else {
            tvBookingTime.setText("选择预约时间");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.ll_booking_time://预约时间
                // Request code 1006 must match the case in onActivityResult.
                Navigator.openBookingTime(this,BookingTimeActivity.TYPE_SELECT,serviceItemDetail.getArtificerID(),1006);
                break;
            case R.id.ll_coupon://选择优惠券
                // coupons stays null until a non-empty list arrives, so a tap after a failed
                // request asks again; an empty result disables the row instead.
                if (coupons == null) {
                    String time;
                    if (isConsumeInShop){
                        // In-shop orders query coupons for the current moment, while booked orders
                        // need a chosen slot first.
                        time = DateUtils.formatDateTime(new Date());
                    }else {
                        if (TextUtils.isEmpty(selectedTime)){
                            ToastUtils.showShort("请选择预约时间");
                            return;
                        }
                        time = selectedTime;
                    }
                    showLoading(null);
                    JobQueue.addJob(new CouponForItemTask(serviceItemDetail.getServiceItemID(),time));
                } else if (!coupons.isEmpty()) {
                    showCouponPopup();
                }
                break;
            case R.id.tv_commit://提交
                submitOrder();
                break;
        }
    }

    BottomPopup couponPopup;
    private void showCouponPopup() {
        // The popup is built once and keeps the coupons list it was first bound to.
        if (couponPopup == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_take_coupon, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(new CouponAdapter(this, R.layout.item_take_coupon, coupons));
            // Three quarters of the screen height; for example, 1920 px gives 1440 px.
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75F);
            couponPopup = new BottomPopup(this, view, height);
            couponPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        couponPopup.show(getWindow().getDecorView());
        // Dims the window while the popup is open.
        animateAlpha(1.0F, 0.5F);
    }
    private String selectedTime;
    Coupon coupon;

    private void submitOrder() {
        // Submission only proceeds when Navigator.checkLogin returns true.
        if (Navigator.checkLogin(this)){
            String time;
            float bookingTime;
            if (isConsumeInShop){
                // In-shop orders send only today's date, and bookingTime 0 marks that no slot was
                // chosen.
                time = DateUtils.formatDate(new Date());
                bookingTime = 0;
            }else {
                if (TextUtils.isEmpty(selectedTime)){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }else {
                    // The same split as in BookingTimeActivity; a selection ending in 10:30 gives
                    // 10 + 30/60 = 10.5.
                    String[] dateArr = selectedTime.split(" ");
                    String date = dateArr[0];
                    String[] timeArr = dateArr[1].split(":");
                    int hour = Integer.parseInt(timeArr[0]);
                    int min = Integer.parseInt(timeArr[1]);
                    time = date;
                    bookingTime = hour + (min/60.0F);
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("ArtificerID",serviceItemDetail.getArtificerID());
            params.put("ServiceItemID", serviceItemDetail.getServiceItemID());
            params.put("BookingDate", time);
            params.put("BookingTime", bookingTime);
            params.put("IsConsumeInShop", isConsumeInShop ? 1 : 0);
            // Sends 0 when no coupon has been chosen.
            params.put("CouponID", coupon == null ? 0 : coupon.getCouponID());
            showLoading(null);
            JobQueue.addJob(new CreateOrderTask(params));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no OK result, so the earlier selectedTime is kept.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1006:
                    // Changing the time after coupons were loaded does not refetch them, because
                    // coupons is already set.
                    selectedTime = data.getStringExtra(BookingTimeActivity.EXTRA_SELECT_DATE);
                    tvBookingTime.setText(selectedTime);
                    break;
            }
        }
    }

    private List<Coupon> coupons;
    /**
     * Loading is hidden on both outcomes; success moves on to the order result screen.
     */
    public void onEventMainThread(OrderCreatedResult result){
        hideLoading();
        if (result.success){
            Navigator.openOrderResult(this);
        }else {
            ToastUtils.showShort(result.message);
        }
    }

    public void onEventMainThread(CouponListResponse response) {
        hideLoading();
        if (response.success) {
            // An empty list marks the row as having no coupons and disables it, leaving coupons
            // null.
            if (response.coupons.isEmpty()) {
                tvCouponName.setText("无可用优惠券");
                tvCouponName.setCompoundDrawables(null,null,null,null);
                findView(R.id.ll_coupon).setEnabled(false);
            } else {
                coupons = response.coupons;
                showCouponPopup();
            }
        } else {
            ToastUtils.showShort(response.message);
        }
    }
}
