/*
 * Handles a swipe-to-refresh on the message list by reloading from the first page.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // pageIndex must be reset before loadMessages, so that the request asks for page 1.
        activity.pageIndex = 1;
        activity.loadMessages();
    }

}
