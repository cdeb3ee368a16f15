/*
 * Makes the tapped popup shop the selected one, shows it in the fragment's header and reloads its
 * technicians from page 1 before closing the popup.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.entity.Shop;

class StoreClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final NearTechnicianFragment fragment;

    StoreClickListener(NearTechnicianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.selectedShop = fragment.shops.get(position);
        fragment.bindShopInfo();

        // Reset before loadShopTechnicians, which sends pageIndex, so the reply replaces the old
        // shop's technicians instead of appending.
        fragment.pageIndex = 1;
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadShopTechnicians();
        fragment.popupWindow.dismiss();
    }

}
