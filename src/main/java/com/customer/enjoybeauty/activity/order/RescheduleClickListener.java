/*
 * Click handler on the cancel-position button of a paid, not-yet-expired order. It opens the
 * booking-time screen in TYPE_MODIFY mode with the same arguments that
 * ExpiredRescheduleClickListener uses for expired bookings.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.hair.item.BookingTimeActivity;
import com.customer.enjoybeauty.entity.Order;

/**
 * Opens the reschedule screen with the order, this tab's orderType and the technician ID.
 */
class RescheduleClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    RescheduleClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Navigator.openReschedule(this.fragment.getActivity(), BookingTimeActivity.TYPE_MODIFY, this.order.getOrderID(), this.fragment.orderType, this.order.getArtificerID());
    }
}
