/*
 * Click handler for the delete button of a cancelled order (status 11). It opens the shared delete
 * confirmation dialog, so cancelled, refunded and completed orders all follow one delete path.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.entity.Order;

class DeleteCancelledOrderClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    DeleteCancelledOrderClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showDeleteDialog(this.order);
    }
}
