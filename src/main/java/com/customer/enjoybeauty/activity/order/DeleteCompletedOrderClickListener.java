/*
 * Click handler for the delete button of a completed order (status 100). Like the cancelled and
 * refunded variants, it only opens the fragment's delete confirmation dialog for the order.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.entity.Order;

class DeleteCompletedOrderClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    DeleteCompletedOrderClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showDeleteDialog(this.order);
    }
}
