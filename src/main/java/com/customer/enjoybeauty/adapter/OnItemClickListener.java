package com.customer.enjoybeauty.adapter;

import android.view.View;

/**
 * The data passed in is the item bound at bind time, sent as an unchecked Object.
 */
public interface OnItemClickListener<T> {
    /**
     * Called when the view is clicked.
     *
     * @param view     The view that was clicked.
     * @param data The item data bound to the view.
     */
    void onItemClick(View view, T data);
}
