/*
 * Binds each day of a booking timetable to a row: a segmented bar built by ItemDetailActivity from
 * the day's time value and sized to its segmentWidth, plus a date label. The normalized date is
 * compared with strings for today, tomorrow and the day after, built from the current calendar.
 * Those three dates get fixed labels, and any other date falls back to DateUtils.toDayLabel.
 */
package com.customer.enjoybeauty.activity.home;

import android.widget.TextView;

import com.customer.enjoybeauty.entity.TimeTable;
import com.customer.enjoybeauty.util.DateUtils;
import com.customer.enjoybeauty.view.segmentedBarView.SegmentedBarView;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 约时间表
 */
class TimeTableAdapter extends BaseRecyclerAdapter<TimeTable> {
    final ItemDetailActivity activity;

    TimeTableAdapter(ItemDetailActivity activity, int layoutResId, List<TimeTable> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TimeTable item) {
        TextView dateView = helper.getView(R.id.tv_date);
        SegmentedBarView segmentedBarView = helper.getView(R.id.sbv);
        segmentedBarView.getLayoutParams().width = activity.segmentWidth;
        segmentedBarView.setSegments(activity.buildSegments(item.getTimeValue()));

        String date = DateUtils.normalizeDate(item.getDate());
        // The three reference days are rebuilt from the device clock on every bind, so a row keeps
        // its label until it is bound again.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        //取当前年、月、日
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the usual month number, for example
        // January goes from 0 to 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String today = String.format("", year, month, day);
        //取第二天日期
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        String tomorrow = String.format("", year, month, day);
        //取第三天日期
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayAfterTomorrow = String.format("", year, month, day);

        // Matching is plain string equality against the three strings built above. A date matching
        // none of them is labelled from its raw value.
        if (today.equals(date)) {
            dateView.setText("");
        } else if (tomorrow.equals(date)) {
            dateView.setText("");
        } else if (dayAfterTomorrow.equals(date)) {
            dateView.setText("");
        } else {
            dateView.setText(DateUtils.toDayLabel(item.getDate()));
        }
    }
}
