/*
 * Click handler for the confirm-consume action of a paid order. It opens the fragment's consume
 * confirmation dialog, which passes the order on to ConsumeConfirmListener.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.entity.Order;

class ConfirmConsumeClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    ConfirmConsumeClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showConsumeDialog(this.order);
    }
}
