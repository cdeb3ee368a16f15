/*
 * Opens the service item detail for the tapped row of StoreItemListActivity's list, looking the
 * item up by position in the activity's items.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.Navigator;

class StoreItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final StoreItemListActivity activity;

    StoreItemClickListener(StoreItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ServiceItem item = activity.items.get(position);
        // The activity itself is the context for navigation.
        Navigator.openServiceItemDetail(activity, item.getServiceItemID());
    }

}
