package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.a.a.a.a.b_2;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.Navigator;

/**
 * Opens the detail screen of the shop that was tapped in the fragment's list.
 */
class ShopItemClickListener implements b_2.d_2 {

    final NearStoreFragment fragment;

    ShopItemClickListener(NearStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, int position) {
        // The position indexes the fragment's shops list directly, so that list must be the one
        // backing the adapter.
        Shop shop = fragment.shops.get(position);
        Navigator.openShopDetail(fragment.getActivity(), shop.getShopID());
    }
}
