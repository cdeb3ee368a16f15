/*
 * Click handler for the refund action of an expired paid order. It shows loading, then queues
 * ApplyRefundJob with the order ID and the fragment itself, rather than the tab's orderType.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.task.ApplyRefundJob;
import com.customer.enjoybeauty.util.JobQueue;

class RefundClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    RefundClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showLoading(null);
        JobQueue.addJob(new ApplyRefundJob(this.order.getOrderID(), this.fragment));
    }
}
