/*
 * Shows one service item's details: its image, prices, likes, coupons, three daily booking-time
 * bars and technician summary, and lets the user favorite it, take coupons and go on to booking.
 * initView binds the views and sizes the image and bars, then initData queues a detail request
 * keyed by the item ID from the intent. The onEventMainThread handlers receive that response and
 * the results of favorite and coupon actions, update serviceItemDetail in place and refresh the
 * views. Click handlers and popups stay inert until serviceItemDetail is set by a successful
 * response, and the coupons taken here travel with the item into booking.
 */
package com.customer.enjoybeauty.activity.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.activity.hair.item.EvaluationForItemActivity;
import com.customer.enjoybeauty.activity.hair.item.OrderConfirmActivity;
import com.customer.enjoybeauty.entity.Coupon;
import com.customer.enjoybeauty.entity.ServiceItemDetail;
import com.customer.enjoybeauty.entity.TimeTable;
import com.customer.enjoybeauty.response.IdResult;
import com.customer.enjoybeauty.response.IntResult;
import com.customer.enjoybeauty.response.ServiceItemDetailResponse;
import com.customer.enjoybeauty.response.CouponReceiveResult;
import com.customer.enjoybeauty.task.AddFavoriteTask;
import com.customer.enjoybeauty.task.RemoveFavoriteJob;
import com.customer.enjoybeauty.task.ServiceItemDetailTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DateUtils;
import com.customer.enjoybeauty.util.DensityUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.BottomPopup;
import com.customer.enjoybeauty.view.ListDividerDecoration;
import com.customer.enjoybeauty.view.segmentedBarView.BarSegment;
import com.customer.enjoybeauty.view.segmentedBarView.SegmentedBarView;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String SERVICE_ITEM_ID_KEY = "serviceItemID";

	private ImageButton heartButton;

	private ImageView itemImage;

	private TextView itemNameView;

	private TextView priceView;

	private TextView marketPriceView;

	private TextView likeNumView;

	private TextView descView;

	private TextView durationView;

	private TextView coupon1View;

	private TextView coupon2View;

	private TextView coupon3View;

	private SegmentedBarView barView1;

	private SegmentedBarView barView2;

	private SegmentedBarView barView3;

	private ImageView headerImage;

	private TextView technicianNameView;

	private TextView technicianTitleView;

	private TextView scoreView;

	private ImageView arrowImage;

	private TextView commentNumView;

	private LinearLayout takeCouponLayout;

	/**
	 * Width of the time ruler in pixels: the screen width less 90 dp, set in initSegmentWidths.
	 */
	private int rulerWidth;

	/**
	 * Ruler width rounded down to a multiple of 32, so each of the 32 bar segments gets a whole
	 * number of pixels.
	 */
	int segmentWidth;

	/**
	 * Null until a successful detail response arrives; the click handlers check it before using
	 * it.
	 */
	private ServiceItemDetail serviceItemDetail;

	private BottomPopup timeTablePopup;

	private BottomPopup couponPopup;

	private BaseRecyclerAdapter<Coupon> couponAdapter;

	/**
	 * Coupons taken while this screen is open, filled by the coupon result handler and passed to
	 * booking as the coupon list.
	 */
	private ArrayList<Coupon> takenCoupons = new ArrayList<Coupon>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_item_detail;
	}

	@Override
	protected void initView() {
		setClickListeners(R.id.btn_back, R.id.img_share, R.id.tv_check_booking_table, R.id.ll_technician,
				R.id.ll_comment, R.id.ll_take_coupon, R.id.tv_shop_consume, R.id.tv_online_booking);
		setTitle("项目详情");
		heartButton = findView(R.id.img_share);
		itemImage = findView(R.id.img);
		// Makes the item image a square as wide as the screen, matching the square size requested
		// from the image URL later.
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		itemImage.getLayoutParams().width = screenWidth;
		itemImage.getLayoutParams().height = screenWidth;
		itemNameView = findView(R.id.tv_item_name);
		priceView = findView(R.id.tv_item_price);
		marketPriceView = findView(R.id.tv_item_market_price);
		marketPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		likeNumView = findView(R.id.tv_like_num);
		descView = findView(R.id.tv_desc);
		durationView = findView(R.id.tv_duration);
		coupon1View = findView(R.id.tv_coupon1);
		coupon2View = findView(R.id.tv_coupon2);
		coupon3View = findView(R.id.tv_coupon3);
		barView1 = findView(R.id.bar_view1);
		barView2 = findView(R.id.bar_view2);
		barView3 = findView(R.id.bar_view3);
		headerImage = findView(R.id.img_header);
		technicianNameView = findView(R.id.tv_technician_name);
		technicianTitleView = findView(R.id.tv_technician_title);
		scoreView = findView(R.id.tv_score);
		arrowImage = findView(R.id.img_arrow);
		commentNumView = findView(R.id.tv_comment_num);
		takeCouponLayout = findView(R.id.ll_take_coupon);
		// Must run after the bar views are bound above, because it sets their layout widths.
		initSegmentWidths();
	}

	@Override
	protected void initData() {
		// A missing extra gives ID 0, which is still sent as the request.
		long serviceItemID = getIntent().getLongExtra(SERVICE_ITEM_ID_KEY, 0L);
		// The loading indicator stays until the detail response handler hides it.
		showLoading(null);
		JobQueue.addJob(new ServiceItemDetailTask(serviceItemID));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_take_coupon:
			if (serviceItemDetail != null) {
				showCouponPopup();
			}
			break;
		case R.id.ll_comment:
			if (serviceItemDetail != null) {
				// Opens the comment list in item mode for this item and its city.
				Navigator.toCommentList(this, serviceItemDetail.getServiceItemID(), serviceItemDetail.getCityID(), EvaluationForItemActivity.TYPE_ITEM);
			}
			break;
		case R.id.tv_shop_consume:
		case R.id.tv_online_booking:
			if (serviceItemDetail != null && Navigator.checkLogin(this)){
				Bundle args = new Bundle();
				// Both booking buttons lead to the same screen; only this flag tells in-shop
				// consumption from online booking.
				args.putBoolean(OrderConfirmActivity.EXTRA_IS_CONSUME_IN_SHOP, view.getId() == R.id.tv_shop_consume);
				args.putParcelableArrayList(OrderConfirmActivity.EXTRA_COUPON_LIST, takenCoupons);
				args.putParcelable(OrderConfirmActivity.EXTRA_SERVICE_ITEM_DETAIL, serviceItemDetail);
				Navigator.toBooking(this, args);
			}
			break;
		case R.id.ll_technician:
			if (serviceItemDetail != null) {
				// Closes this screen after opening the technician's page, so going back does not
				// return here.
				Navigator.openArtificerDetail(this, serviceItemDetail.getArtificerID());
				finish();
			}
			break;
		case R.id.img_share:
			if (serviceItemDetail != null && Navigator.checkLogin(this)) {
				// Toggles by the current flag: a favorited item is removed and any other item is
				// added; the matching result handler hides the loading indicator.
				if (serviceItemDetail.isCollectionFlag()) {
					showLoading(null);
					JobQueue.addJob(new RemoveFavoriteJob("Collection.C6", serviceItemDetail.getServiceItemID()));
				} else {
					showLoading(null);
					JobQueue.addJob(new AddFavoriteTask("Collection.C5", serviceItemDetail.getServiceItemID()));
				}
			}
			break;
		case R.id.tv_check_booking_table:
			if (serviceItemDetail != null) {
				showTimeTablePopup();
			}
			break;
		}
	}

	private void showTimeTablePopup() {
		// The popup is built once and reused, so its adapter keeps the time-table list from the
		// first detail shown.
		if (timeTablePopup == null) {
			View view = getLayoutInflater().inflate(R.layout.popup_time_table, null);
			view.findViewById(R.id.ruler).getLayoutParams().width = rulerWidth;
			RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(new LinearLayoutManager(this,
					LinearLayoutManager.VERTICAL, false));
			recyclerView.setHasFixedSize(true);
			recyclerView.setAdapter(new TimeTableAdapter(this, R.layout.item_segment_bar,
					serviceItemDetail.getTimeTableList()));
			// The popup takes three quarters of the screen height, for example 1440 px on a 1920
			// px screen.
			int height = (int)(getResources().getDisplayMetrics().heightPixels * 0.75f);
			timeTablePopup = new BottomPopup(this, view, height);
			timeTablePopup.setOnDismissListener(new TimeTablePopupDismissListener(this));
		}
		timeTablePopup.show(getWindow().getDecorView());
		// Dims the page behind the popup from full to half opacity.
		animateAlpha(1f, 0.5f);
	}

	private void showCouponPopup() {
		// Built on first use like the time-table popup; couponAdapter is assigned here, and the
		// coupon result handler refreshes it.
		if (couponPopup == null) {
			View view = getLayoutInflater().inflate(R.layout.popup_take_coupon, null);
			RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(new LinearLayoutManager(this,
					LinearLayoutManager.VERTICAL, false));
			recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
			recyclerView.setAdapter(couponAdapter = new CouponAdapter(this, R.layout.item_take_coupon,
					serviceItemDetail.getCouponList()));
			int height = (int)(getResources().getDisplayMetrics().heightPixels * 0.75f);
			couponPopup = new BottomPopup(this, view, height);
			couponPopup.setOnDismissListener(new CouponPopupDismissListener(this));
		}
		couponPopup.show(getWindow().getDecorView());
		animateAlpha(1f, 0.5f);
	}

	private void initSegmentWidths() {
		rulerWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(90.0f,
				getResources().getDisplayMetrics().density);
		// bar width rounded down to a multiple of its 32 segments
		segmentWidth = rulerWidth / 32 * 32;
		// Example: a ruler width of 810 px gives bars 800 px wide, 25 px per segment.
		findView(R.id.ruler).getLayoutParams().width = rulerWidth;
		barView1.getLayoutParams().width = segmentWidth;
		barView2.getLayoutParams().width = segmentWidth;
		barView3.getLayoutParams().width = segmentWidth;
	}

	/**
	 * Builds 32 one-unit segments for indices 16 through 47, one per bar slot, each colored from
	 * the map DateUtils builds for that day's time value. Every index in that range must be
	 * present, because the Integer color is unboxed.
	 */
	List<BarSegment> buildSegments(long timeValue) {
		SparseArray<Integer> intervalColors = DateUtils.buildSlotColors(timeValue);
		List<BarSegment> list = new ArrayList<BarSegment>();
		for(int i = 16; i < 48; i++) {
			int color = intervalColors.get(i);
			list.add(new BarSegment(i, i + 1, color));
		}
		return list;
	}

	private void showSegments(List<TimeTable> timeTables) {
		// Each bar shows one day: entries 0, 1 and 2 of the list fill bars 1, 2 and 3.
		barView1.setSegments(buildSegments(timeTables.get(0).getTimeValue()));
		barView2.setSegments(buildSegments(timeTables.get(1).getTimeValue()));
		barView3.setSegments(buildSegments(timeTables.get(2).getTimeValue()));
	}

	/**
	 * Handles the detail response requested in initData; on failure only the message is shown and
	 * serviceItemDetail stays null.
	 */
	public void onEventMainThread(ServiceItemDetailResponse response) {
		hideLoading();
		if (response.success) {
			serviceItemDetail = response.detail;
			heartButton.setVisibility(View.VISIBLE);
			if (serviceItemDetail.isCollectionFlag()) {
				heartButton.setImageResource(R.mipmap.heart2);
			} else {
				heartButton.setImageResource(R.mipmap.heart);
			}
			// request the image resized to twice the screen width
			String imageFormat = String.valueOf(serviceItemDetail.getImageUrl()).replace("%", "%%") + "@" + "%dw_%dh_1e_1c_1o.png";
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			String imageUrl = String.format(imageFormat, screenWidth * 2, screenWidth * 2);
			ImageLoaderHelper.displayImage(itemImage, imageUrl);
			itemNameView.setText(serviceItemDetail.getServiceItemName());
			// The cast drops any fractional part of the price before formatting.
			priceView.setText(String.format(getString(R.string.price_int),
					(int) serviceItemDetail.getPrice()));
			// The struck-through market price is filled in only when it is higher than the selling
			// price; otherwise the view keeps its layout text.
			if (serviceItemDetail.getMarketPrice() > serviceItemDetail.getPrice()) {
				marketPriceView.setText(String.format(getString(R.string.price_int),
						(int)serviceItemDetail.getMarketPrice()));
			}
			likeNumView.setText(serviceItemDetail.getCollectionCount() + "人喜欢");
			descView.setText(serviceItemDetail.getMemo());
			durationView.setText("耗时" + serviceItemDetail.getServiceTime() + "分钟");
			if (serviceItemDetail.getCouponList() != null && !serviceItemDetail.getCouponList().isEmpty()) {
				// Only the first three coupon names get views; any later coupons are listed only
				// in the popup.
				for (int i = 0; i < serviceItemDetail.getCouponList().size(); i++) {
					switch (i) {
						case 0:
							coupon1View.setText(serviceItemDetail.getCouponList().get(i).getCouponName());
							coupon1View.setVisibility(View.VISIBLE);
							break;
						case 1:
							coupon2View.setText(serviceItemDetail.getCouponList().get(i).getCouponName());
							coupon2View.setVisibility(View.VISIBLE);
							break;
						case 2:
							coupon3View.setText(serviceItemDetail.getCouponList().get(i).getCouponName());
							coupon3View.setVisibility(View.VISIBLE);
							break;
					}
				}
			} else {
				// A null or empty coupon list hides the take-coupon row, so its popup cannot be
				// opened.
				takeCouponLayout.setVisibility(View.GONE);
			}
			// Expects at least three time tables; with fewer, subList throws
			// IndexOutOfBoundsException.
			showSegments(serviceItemDetail.getTimeTableList().subList(0, 3));
			ImageLoaderHelper.displayImage(headerImage, serviceItemDetail.getHeadImageUrl());
			technicianNameView.setText(serviceItemDetail.getArtificerName());
			technicianTitleView.setText(serviceItemDetail.getArtificerName());
			scoreView.setText(String.valueOf(serviceItemDetail.getCommentScore()));
			arrowImage.setVisibility(View.VISIBLE);
			commentNumView.setText(String.format("(%d)", serviceItemDetail.getCommentTotal()));
		} else {
			ToastUtils.showShort(response.message);
		}
	}

	/**
	 * Result of adding a favorite. It is applied only when its ID matches the current item;
	 * otherwise the loading indicator stays up.
	 */
	public void onEventMainThread(IdResult idResult) {
		if (serviceItemDetail.getServiceItemID() == idResult.id) {
			hideLoading();
			if (idResult.success) {
				ToastUtils.showShort(getString(R.string.collect_success));
				heartButton.setImageResource(R.mipmap.heart2);
				serviceItemDetail.setCollectionFlag(true);
				// The like count is adjusted locally by one instead of reloading the detail.
				serviceItemDetail.setCollectionCount(serviceItemDetail.getCollectionCount() + 1);
				likeNumView.setText(serviceItemDetail.getCollectionCount() + "人喜欢");
			} else {
				ToastUtils.showShort(idResult.message);
			}
		}
	}

	/**
	 * Result of removing a favorite, matched by value against the current item ID; on success it
	 * reverses the add handler's flag, icon and count change.
	 */
	public void onEventMainThread(IntResult intResult) {
		if (serviceItemDetail.getServiceItemID() == intResult.value) {
			hideLoading();
			if (intResult.success) {
				ToastUtils.showShort(getString(R.string.uncollect_success));
				heartButton.setImageResource(R.mipmap.heart);
				serviceItemDetail.setCollectionFlag(false);
				serviceItemDetail.setCollectionCount(serviceItemDetail.getCollectionCount() - 1);
				likeNumView.setText(serviceItemDetail.getCollectionCount() + "人喜欢");
			} else {
				ToastUtils.showShort(intResult.message);
			}
		}
	}

	/**
	 * No id check here. The result's couponId is matched against coupon IDs to find the
	 * coupon that was taken.
	 */
	public void onEventMainThread(CouponReceiveResult result) {
		hideLoading();
		if (result.success) {
			if (result.received) {
				ToastUtils.showShort("领取成功");
				// Marks only the first coupon whose ID matches as taken and records it for
				// booking.
				for (Coupon coupon : serviceItemDetail.getCouponList()) {
					if (coupon.getCouponID() == result.couponId) {
						coupon.setTake(true);
						takenCoupons.add(coupon);
						break;
					}
				}
				// couponAdapter is set only when the coupon popup is built, which this refresh
				// relies on.
				couponAdapter.notifyDataSetChanged();
			} else {
				// A successful call with received false means the coupon could not be taken, and
				// nothing is marked.
				ToastUtils.showShort("领取失败,已领完");
			}
		} else {
			ToastUtils.showShort(result.message);
		}
	}
}
