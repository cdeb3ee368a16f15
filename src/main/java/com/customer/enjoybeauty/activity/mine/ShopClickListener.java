package com.customer.enjoybeauty.activity.mine;

import android.view.View;

import com.a.a.a.a.b_2;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Shop;

class ShopClickListener implements b_2.d_2 {
    final FavoriteShopFragment fragment;

    ShopClickListener(FavoriteShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, int position) {
        // The position indexes the fragment's list that backs the adapter.
        Shop shop = fragment.items.get(position);
        Navigator.openShopDetail(fragment.getActivity(), shop.getShopID());
    }
}
