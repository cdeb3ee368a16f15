/*
 * Click handler for the cancel button of an unpaid order (status 10). It only asks the fragment to
 * show the cancel confirmation dialog for that order.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.entity.Order;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    CancelOrderClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showCancelDialog(this.order);
    }
}
