/*
 * Click handler for a row's store description area. It opens the shop detail screen for the
 * order's shop ID, using the activity of the adapter's fragment.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Order;

class ShopClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;

    ShopClickListener(OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Navigator.openShopDetail(this.adapter.fragment.getActivity(), this.order.getShopID());
    }
}
