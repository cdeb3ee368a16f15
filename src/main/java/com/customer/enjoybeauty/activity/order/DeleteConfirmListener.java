/*
 * Callback for the delete confirmation dialog, which all three delete click handlers share. On
 * confirm it shows the fragment's loading indicator, then queues a DeleteOrderTask with the order
 * ID and the tab's orderType. onCancel does nothing.
 */
package com.customer.enjoybeauty.activity.order;

import com.customer.enjoybeauty.dialog.ConfirmDialogFragment;
import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.task.DeleteOrderTask;
import com.customer.enjoybeauty.util.JobQueue;

class DeleteConfirmListener implements ConfirmDialogFragment.FragmentConfirmCallback {
    final OrderTabFragment fragment;
    final Order order;

    DeleteConfirmListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onConfirm() {
        this.fragment.showLoading(null);
        JobQueue.addJob(new DeleteOrderTask(this.order.getOrderID(), this.fragment.orderType));
    }

    @Override
    public void onCancel() {
    }
}
