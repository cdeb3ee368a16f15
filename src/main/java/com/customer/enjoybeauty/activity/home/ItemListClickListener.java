/*
 * Opens the detail screen for a tapped service item. It looks the item up by adapter position in
 * the activity's itemList and passes its service item ID to the navigator. The position must index
 * itemList, so that list has to match the adapter's data.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.ServiceItem;

class ItemListClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ItemListActivity activity;

    ItemListClickListener(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ServiceItem item = activity.itemList.get(position);
        Navigator.openServiceItemDetail(activity, item.getServiceItemID());
    }
}
