/*
 * Opens the detail page of the service item in a technician row's left thumbnail slot, using the
 * activity of the adapter's fragment.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.ServiceItem;

class ServiceItemLeftClickListener implements View.OnClickListener {

    final ArtificerAdapter adapter;

    final ServiceItem serviceItem;

    ServiceItemLeftClickListener(ArtificerAdapter adapter, ServiceItem item) {
        this.adapter = adapter;
        this.serviceItem = item;
    }

    @Override
    public void onClick(View v) {
        // The item ID comes from the item captured when the row was bound.
        Navigator.openServiceItemDetail(adapter.fragment.getActivity(), serviceItem.getServiceItemID());
    }

}
