/*
 * Binds each BookingTable slot to a grid cell and decides whether it can be tapped. A slot is
 * enabled only when its canBooking flag is set and, if the fragment has a non-empty cutoff time,
 * its clock sorts after that cutoff. Disabled cells are shown in grey. Every cell gets a
 * TimeSlotClickListener that uses this adapter's fragment to track the selection.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.BookingTable;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class TimeSlotAdapter extends BaseRecyclerAdapter<BookingTable> {
    /**
     * Supplies the cutoff time, the resources for colours and the shared selection state used by
     * the click listener.
     */
    final AppointmentTimeFragment fragment;

    /**
     * The fragment passes its own slots list, which it keeps filling after construction.
     */
    TimeSlotAdapter(AppointmentTimeFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, BookingTable item) {
        View timeLayout = helper.getView(R.id.time_layout);
        TextView tvTimeOfDay = helper.getView(R.id.tv_time_of_day);
        TextView tvStatus = helper.getView(R.id.tv_status);
        final String clock = item.clock;
        tvTimeOfDay.setText(clock);
        // A null or empty cutoff means no slot is treated as past, which is the case on every day
        // except the first.
        if (!TextUtils.isEmpty(fragment.time)) {
            // A plain string comparison, which matches time order only when both clocks use the
            // same zero-padded form such as 09:30 and 10:00; a slot equal to the cutoff counts as
            // past.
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


        // The listener is attached to every cell; setEnabled(false) on timeLayout is what stops
        // past or unavailable slots from firing it.
        timeLayout.setOnClickListener(new TimeSlotClickListener(this, timeLayout, tvStatus, tvTimeOfDay, clock));
    }


}
