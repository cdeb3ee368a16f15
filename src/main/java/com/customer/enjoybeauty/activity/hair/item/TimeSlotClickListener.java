/*
 * Handles a tap on one time-slot cell. It moves the highlight from the fragment's previously
 * selected view to this cell. It then posts a TimeSlotSelectedEvent with the day's date and the
 * slot clock, which BookingTimeActivity takes as the chosen time.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.response.TimeSlotSelectedEvent;
import com.jiewai.wanmeiyouyue.R;

import de.greenrobot.event.EventBus;

class TimeSlotClickListener implements View.OnClickListener {

    final TimeSlotAdapter adapter;
    final View itemView;
    final TextView tvStatus;
    final TextView tvTimeOfDay;
    final String clock;

    TimeSlotClickListener(TimeSlotAdapter adapter, View itemView, TextView tvStatus, TextView tvTimeOfDay, String clock) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.tvStatus = tvStatus;
        this.tvTimeOfDay = tvTimeOfDay;
        this.clock = clock;
    }

    @Override
    public void onClick(View v) {
        // selectedView lives on the fragment, so the single-highlight rule holds within one day
        // page, and each page keeps its own selection.
        if (adapter.fragment.selectedView != null) {
            adapter.fragment.selectedView.setSelected(false);
            TextView lastStatus = adapter.fragment.selectedView.findViewById(R.id.tv_status);
            TextView lastTime = adapter.fragment.selectedView.findViewById(R.id.tv_time_of_day);
            // The previous cell gets the enabled colours back because only an enabled slot can
            // have been selected.
            lastStatus.setTextColor(adapter.fragment.getResources().getColor(R.color.book_enable_bg_color));
            lastTime.setTextColor(adapter.fragment.getResources().getColor(R.color.black));
        }
        itemView.setSelected(true);
        tvStatus.setTextColor(adapter.fragment.getResources().getColor(R.color.book_enable_bg_color));
        tvTimeOfDay.setTextColor(adapter.fragment.getResources().getColor(R.color.black));
        adapter.fragment.selectedView = v;
        // Date and clock are joined with one space; BookingTimeActivity and OrderConfirmActivity
        // split on that space and then on a colon to get the hour and minute.
        adapter.fragment.selectedDateTime = adapter.fragment.date + " " + clock;
        EventBus.getDefault().post(new TimeSlotSelectedEvent(adapter.fragment.selectedDateTime));
    }
}
