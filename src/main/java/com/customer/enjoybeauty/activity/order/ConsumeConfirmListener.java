/*
 * Dialog callback created by showConsumeDialog. On confirm it shows loading, then queues a
 * ConfirmConsumeTask with the order ID and the tab's orderType. Cancelling the dialog leaves the
 * order untouched, and no loading indicator appears.
 */
package com.customer.enjoybeauty.activity.order;

import com.customer.enjoybeauty.dialog.ConfirmDialogFragment;
import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.task.ConfirmConsumeTask;
import com.customer.enjoybeauty.util.JobQueue;

class ConsumeConfirmListener implements ConfirmDialogFragment.FragmentConfirmCallback {
    final OrderTabFragment fragment;
    final Order order;

    ConsumeConfirmListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onConfirm() {
        this.fragment.showLoading(null);
        JobQueue.addJob(new ConfirmConsumeTask(this.order.getOrderID(), this.fragment.orderType));
    }

    @Override
    public void onCancel() {
    }
}
