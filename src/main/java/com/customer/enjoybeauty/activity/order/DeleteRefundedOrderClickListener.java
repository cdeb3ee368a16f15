/*
 * Click handler for the delete button of a refunded order (status 22). It hands the order to
 * showDeleteDialog, which attaches DeleteConfirmListener to the confirmation dialog.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.entity.Order;

class DeleteRefundedOrderClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    DeleteRefundedOrderClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showDeleteDialog(this.order);
    }
}
