/*
 * Opens the detail screen of the service item in a technician row's right (third) thumbnail. The
 * adapter's activity is the navigation context, and the item's ID comes from the item given at
 * construction.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.ServiceItem;

class StoreTechnicianThirdItemClickListener implements View.OnClickListener {
    final ArtificerListAdapter adapter;
    final ServiceItem serviceItem;

    StoreTechnicianThirdItemClickListener(ArtificerListAdapter adapter, ServiceItem serviceItem) {
        this.adapter = adapter;
        this.serviceItem = serviceItem;
    }

    @Override
    public void onClick(View v) {
        Navigator.openServiceItemDetail(adapter.activity, serviceItem.getServiceItemID());
    }
}
