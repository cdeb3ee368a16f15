/*
 * Loads the next page of messages when scrolling stops at the bottom of the list. onScroll records
 * the end of the visible range, and onScrollStateChanged checks it.
 */
package com.customer.enjoybeauty.activity.mine;

import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {

    final MessageActivity activity;

    MessageScrollListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // Load the next page once scrolling stops at the end of the list
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // For example, with first 5 and 10 rows visible, visibleEnd is 15. The next page loads
            // only if the adapter holds exactly 15 rows and the activity has not set noMoreData.
            if (activity.visibleEnd == activity.adapter.getCount() && !activity.noMoreData) {
                activity.refreshLayout.setRefreshing(true);
                activity.loadMessages();
            }
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the index of the last visible row.
        activity.visibleEnd = firstVisibleItem + visibleItemCount;
    }

}
