/*
 * Opens the detail page of the tapped shop row, passing its ShopID to Navigator.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Shop;

class ShopClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final FavoriteShopFragment fragment;

    ShopClickListener(FavoriteShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the fragment's items, the list ShopAdapter was built on.
        Shop shop = fragment.items.get(position);
        Navigator.openShopDetail(fragment.getActivity(), shop.getShopID());
    }
}
