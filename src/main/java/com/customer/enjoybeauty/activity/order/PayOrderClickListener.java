/*
 * Click handler for the pay button of an unpaid order. It shows loading, then queues
 * OrderCheckTask with the order and the fragment. That fragment instance is what the
 * OrderFlagResponse handler looks for before opening payment.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.task.OrderCheckTask;
import com.customer.enjoybeauty.util.JobQueue;

class PayOrderClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    PayOrderClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showLoading(null);
        JobQueue.addJob(new OrderCheckTask(this.order, this.fragment));
    }
}
