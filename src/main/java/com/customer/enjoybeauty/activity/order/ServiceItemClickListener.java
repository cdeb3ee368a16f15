/*
 * Click handler for a row's service item image. It reaches the activity through the adapter's
 * fragment and opens the detail screen for the order's service item ID.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Order;

class ServiceItemClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;

    ServiceItemClickListener(OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Navigator.openServiceItemDetail(this.adapter.fragment.getActivity(), this.order.getServiceItemID());
    }
}
