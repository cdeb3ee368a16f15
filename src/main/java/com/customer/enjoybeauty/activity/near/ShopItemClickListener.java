/*
 * Opens the shop detail screen for the tapped row of NearStoreFragment's shop list.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.Navigator;

class ShopItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final NearStoreFragment fragment;

    ShopItemClickListener(NearStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is read against the fragment's shops list, so row n opens the shop at index n.
        Shop shop = fragment.shops.get(position);
        Navigator.openShopDetail(fragment.getActivity(), shop.getShopID());
    }
}
