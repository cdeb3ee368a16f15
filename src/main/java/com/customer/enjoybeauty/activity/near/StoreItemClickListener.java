package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.a.a.a.a.b_2;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.Navigator;

/**
 * Opens the service item tapped in the activity's items list.
 */
class StoreItemClickListener implements b_2.d_2 {

    final StoreItemListActivity activity;

    StoreItemClickListener(StoreItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, int position) {
        ServiceItem item = activity.items.get(position);
        Navigator.openServiceItemDetail(activity, item.getServiceItemID());
    }

}
