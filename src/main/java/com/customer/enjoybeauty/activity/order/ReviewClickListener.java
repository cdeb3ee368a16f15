/*
 * Click handler for the review button of an order awaiting review (status 30). It opens the review
 * screen for the order ID from the fragment's hosting activity.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Order;

class ReviewClickListener implements View.OnClickListener {
    final OrderTabFragment fragment;
    final Order order;

    ReviewClickListener(OrderTabFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Navigator.openReview(this.fragment.getActivity(), this.order.getOrderID());
    }
}
