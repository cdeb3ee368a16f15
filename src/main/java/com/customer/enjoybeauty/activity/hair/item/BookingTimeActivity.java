/*
 * Lets the user pick a booking slot over the next 30 days, counted from the server's current date
 * rather than the device clock. initData reads the mode, order and artificer ids and queues
 * ServerTimeTask. Its TextWithTagResponse queues TimeTableTask, and the resulting
 * TimeTableListResponse is used to build per-day dates, tab titles and then the pager of
 * AppointmentTimeFragment pages. A tapped slot arrives as a TimeSlotSelectedEvent and is kept in
 * selectedTime. Confirm either returns it to the caller as an activity result or, in modify mode,
 * queues a reschedule request.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.response.TimeSlotSelectedEvent;
import com.customer.enjoybeauty.response.TextWithTagResponse;
import com.customer.enjoybeauty.response.TimeTableListResponse;
import com.customer.enjoybeauty.task.RescheduleOrderTask;
import com.customer.enjoybeauty.task.ServerTimeTask;
import com.customer.enjoybeauty.task.TimeTableTask;
import com.customer.enjoybeauty.entity.TimeTable;
import com.customer.enjoybeauty.util.DateUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约时间
 */
public class BookingTimeActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip pagerTitleStrip;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private String[] dateTitles;
    private String[] dates;
    private TextView bookingTimeText;
    private View bottomLayout;

    public static final String EXTRA_OPEN_TYPE = "open_type";
    public static final String EXTRA_ARTIFICER_ID = "artificerID";
    //选择的时间
    public static final String EXTRA_SELECT_DATE = "selectDate";
    //预约订单id
    public static final String EXTRA_ORDER_ID = "orderID";
    //订单类型
    public static final String EXTRA_ORDER_TYPE = "orderType";

    //查看模式
    public static final int TYPE_VIEW = 1;
    //选择模式
    public static final int TYPE_SELECT = 2;
    //修改预约时间模式
    public static final int TYPE_MODIFY = 3;
    //默认显示的模式
    private int openType = TYPE_SELECT;

    /**
     * The number of day tabs and the length of dates and dateTitles; setupPager reads
     * timeTables.get(i) for the same indices, so the server list needs at least this many entries.
     */
    private int dayCount = 30;
    private List<TimeTable> timeTables;
    private int artificerId;
    //服务器当前时间的时分
    private String firstTime;
    //服务器当前时间
    private String serverTime;
    //选择的预约时间点
    private String selectedTime;
    //当前预约单id
    private long orderId;
    //预约单类型
    private int orderType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_appointment_time;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back, R.id.tv_confirm);
        bookingTimeText = findView(R.id.tv_book_time);
        bottomLayout = findView(R.id.bottom_layout);
        pagerTitleStrip = findView(R.id.pager_title_strip);
        viewPager = findView(R.id.sub_pager);
        // Keeps one neighbouring day page alive on each side while swiping.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Uses the field's initial TYPE_SELECT when the caller passes no mode.
        openType = bundle.getInt(EXTRA_OPEN_TYPE, openType);
        orderId = bundle.getLong(EXTRA_ORDER_ID);
        orderType = bundle.getInt(EXTRA_ORDER_TYPE);
        artificerId = bundle.getInt(EXTRA_ARTIFICER_ID);
        setupHeader();
        // The loading indicator stays up until either the server-time request fails or the
        // time-table response arrives.
        showLoading(null);
        // The server time is fetched first because both the time-table request date and the first
        // tab's cutoff are derived from it.
        JobQueue.addJob(new ServerTimeTask(this));
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        // Index i ties together dates[i], dateTitles[i] and timeTables.get(i) for the same day.
        for (int i = 0; i < dateTitles.length; i++) {
            Fragment fragment = new AppointmentTimeFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppointmentTimeFragment.EXTRA_TIME_TABLE, timeTables.get(i));
            bundle.putString(AppointmentTimeFragment.EXTRA_DATE, dates[i]);
            // Only the first day gets a cutoff, so on later days a slot's availability depends
            // only on its canBooking flag.
            if (i == 0) {
                bundle.putString(AppointmentTimeFragment.EXTRA_TIME, firstTime);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, dateTitles));
        pagerTitleStrip.setViewPager(viewPager);
    }

    private void setupHeader() {
        String title = openType == TYPE_VIEW ? "查看预约时间" : "选择预约时间";
        setTitle(title);
        // TYPE_MODIFY matches no case here, so in modify mode the bottom bar keeps the visibility
        // set in the layout.
        switch (openType) {
            case TYPE_VIEW:
                bottomLayout.setVisibility(View.GONE);
                break;
            case TYPE_SELECT:
                bottomLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirm does nothing but warn until a slot has been tapped.
                if (TextUtils.isEmpty(selectedTime)) {
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                if (openType == TYPE_MODIFY) {
                    //修改预约时间
                    String[] dateArr = selectedTime.split(" ");
                    String date = dateArr[0];
                    String[] timeArr = dateArr[1].split(":");
                    int hour = Integer.parseInt(timeArr[0]);
                    int min = Integer.parseInt(timeArr[1]);
                    float time = hour + (min / 60.0F);
                    Map<String, Object> params = new HashMap<>();
                    params.put("OrderID", orderId);
                    params.put("BookingDate", date);
                    params.put("BookingTime", time);
                    // The screen closes right after queuing, without waiting for the reschedule
                    // result.
                    JobQueue.addJob(new RescheduleOrderTask(params, orderType, selectedTime));
                    finish();
                } else {
                    //选择时间
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECT_DATE, selectedTime);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Any tap on any day page posts this event, so the latest tap across all tabs becomes the
     * selection.
     */
    public void onEventMainThread(TimeSlotSelectedEvent event) {
        selectedTime = event.text;
        bookingTimeText.setText(String.format("", selectedTime));
    }

    /**
     * 收到服务器时间后，请求技师的预约时间表
     */
    public void onEventMainThread(final TextWithTagResponse textWithTagResponse) {
        // Responses carry the requesting object in extra, so results meant for another screen are
        // ignored.
        if (textWithTagResponse.extra != this) {
            return;
        }
        if (textWithTagResponse.success) {
            serverTime = textWithTagResponse.text;
            // This activity is passed as the tag, so the time-table response can be matched by the
            // same extra check.
            JobQueue.addJob(new TimeTableTask(artificerId, DateUtils.normalizeDate(serverTime), BookingTimeActivity.this));
        } else {
            hideLoading();
            ToastUtils.showShort(textWithTagResponse.message);
        }
    }

    public void onEventMainThread(TimeTableListResponse listResponse) {
        if (listResponse.extra != this) {
            return;
        }
        // Loading ends here on both success and failure, closing the chain started in initData.
        hideLoading();
        if (listResponse.success) {
            timeTables = listResponse.timeTables;
            //build tab title
            try {
                SimpleDateFormat format = new SimpleDateFormat("");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
                dates = new String[dayCount];
                dateTitles = new String[dayCount];
                // The date-only pattern parses just the leading date of serverTime, giving
                // midnight of the server day as the base for every offset.
                Date serverDay = dateFormat.parse(serverTime);
                StringBuilder builder = new StringBuilder();
                Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < dayCount; i++) {
                    // Reset on each pass because case 0 overwrites the calendar with the full
                    // server time; for example, i = 2 gives the server date plus two days and
                    // rolls over month ends.
                    calendar.setTime(serverDay);
                    calendar.add(Calendar.DAY_OF_MONTH, i);
                    Date date = calendar.getTime();
                    dates[i] = dateFormat.format(date);
                    switch (i) {
                        case 0:
                            // The full date-time pattern recovers today's hour and minute for the
                            // first tab's cutoff.
                            calendar.setTime(dateTimeFormat.parse(serverTime));
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int min = calendar.get(Calendar.MINUTE);
                            firstTime = String.format("", hour, min);
                            builder.append("");
                            builder.append(format.format(date));
                            break;
                        case 1:
                            builder.append("");
                            builder.append(format.format(date));
                            break;
                        case 2:
                            builder.append("");
                            builder.append(format.format(date));
                            break;
                        // From the fourth day on, the title is the weekday name, a line break,
                        // then the formatted date.
                        default:
                            builder.append(weekFormat.format(date));
                            builder.append("\r\n");
                            builder.append(format.format(date));
                            break;
                    }
                    dateTitles[i] = builder.toString();
                    // One builder is reused for every title, so it is cleared after each day.
                    builder.delete(0, builder.length());
                }
                // Built only after dates, dateTitles and firstTime are all filled, because the
                // fragment arguments read all three.
                setupPager();
            } catch (Exception e) {
                // Any parse or build failure leaves the pager unset and shows the exception
                // message instead.
                ToastUtils.showShort(e.getMessage());
            }
        } else {
            ToastUtils.showShort(listResponse.message);
        }
    }
}
