/*
 * Opens the detail screen of the service item bound to a technician row's second image slot.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.Navigator;

class SecondServiceItemClickListener implements View.OnClickListener {

    final TechnicianAdapter adapter;
    final ServiceItem item;

    SecondServiceItemClickListener(TechnicianAdapter adapter, ServiceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // TechnicianAdapter sets a new listener on each bind, or none when the row has fewer than
        // two items.
        Navigator.openServiceItemDetail(adapter.fragment.getActivity(), item.getServiceItemID());
    }

}
