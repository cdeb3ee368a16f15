/*
 * Dialog callback that showCancelDialog builds for one order. On confirm it shows the fragment's
 * loading indicator, then queues a CancelOrderJob with the order ID and the tab's orderType.
 * Dismissing the dialog through onCancel does nothing.
 */
package com.customer.enjoybeauty.activity.order;

import com.customer.enjoybeauty.dialog.ConfirmDialogFragment;
import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.task.CancelOrderJob;
import com.customer.enjoybeauty.util.JobQueue;

class CancelConfirmListener implements ConfirmDialogFragment.FragmentConfirmCallback {
    final OrderTabFragment fragment;
    final Order order;

    CancelConfirmListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onConfirm() {
        this.fragment.showLoading(null);
        JobQueue.addJob(new CancelOrderJob(this.order.getOrderID(), this.fragment.orderType));
    }

    @Override
    public void onCancel() {
    }
}
