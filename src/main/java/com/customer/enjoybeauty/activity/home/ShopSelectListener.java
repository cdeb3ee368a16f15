/*
 * Handles a shop picked from the activity's store popup. It shows the refresh spinner, closes the
 * popup, stores the shop and sets its name as the title, then restarts paging and reloads the item
 * list.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.entity.Shop;

class ShopSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ItemListActivity activity;

    ShopSelectListener(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.swipeRefresh.setRefreshing(true);
        activity.storePopup.dismiss();
        activity.selectedShop = activity.shopList.get(position);
        activity.setTitle(activity.selectedShop.getShopName());
        // Paging is reset before the load so the new shop's items start from page 1 and do not
        // continue the earlier shop's page count.
        activity.pageIndex = 1;
        activity.loadItemList();
    }
}
