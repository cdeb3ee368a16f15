package com.customer.enjoybeauty.activity.hair.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.i;
import com.customer.enjoybeauty.entity.BookingTable;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class TimeSlotAdapter extends b_2<BookingTable> {
    final AppointmentTimeFragment fragment;

    TimeSlotAdapter(AppointmentTimeFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void a(i helper, BookingTable item) {
        View timeLayout = helper.d(R.id.time_layout);
        TextView tvTimeOfDay = helper.d(R.id.tv_time_of_day);
        TextView tvStatus = helper.d(R.id.tv_status);
        final String clock = item.clock;
        tvTimeOfDay.setText(clock);
        if (!TextUtils.isEmpty(fragment.time)) {
            if (clock.compareTo(fragment.time) > 0) {
                if (item.canBooking) {
                    timeLayout.setEnabled(true);
                    tvStatus.setText("");
                    tvStatus.setTextColor(fragment.getResources().getColor(R.color.book_enable_bg_color));
                    tvTimeOfDay.setTextColor(fragment.getResources().getColor(R.color.black));
                } else {
                    tvStatus.setText("");
                    tvStatus.setTextColor(fragment.getResources().getColor(R.color.gray));
                    tvTimeOfDay.setTextColor(fragment.getResources().getColor(R.color.gray));
                    timeLayout.setEnabled(false);
                }
            } else {
                tvStatus.setText("");
                tvStatus.setTextColor(fragment.getResources().getColor(R.color.gray));
                tvTimeOfDay.setTextColor(fragment.getResources().getColor(R.color.gray));
                timeLayout.setEnabled(false);
            }
        } else {
            if (item.canBooking) {
                timeLayout.setEnabled(true);
                tvStatus.setText("");
                tvStatus.setTextColor(fragment.getResources().getColor(R.color.book_enable_bg_color));
                tvTimeOfDay.setTextColor(fragment.getResources().getColor(R.color.black));
            } else {
                tvStatus.setText("");
                tvStatus.setTextColor(fragment.getResources().getColor(R.color.gray));
                tvTimeOfDay.setTextColor(fragment.getResources().getColor(R.color.gray));
                timeLayout.setEnabled(false);
            }
        }


        timeLayout.setOnClickListener(new TimeSlotClickListener(this, timeLayout, tvStatus, tvTimeOfDay, clock));
    }


}
