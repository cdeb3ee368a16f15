/*
 * Click handler for a row's technician head image. It opens the technician detail screen for the
 * bound order's artificer ID, reaching the activity through the adapter's fragment.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Order;

class ArtificerClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;

    ArtificerClickListener(OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Navigator.openArtificerDetail(this.adapter.fragment.getActivity(), this.order.getArtificerID());
    }
}
