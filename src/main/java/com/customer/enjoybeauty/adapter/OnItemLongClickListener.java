package com.customer.enjoybeauty.adapter;

import android.view.View;

/**
 * The adapter always consumes the long press, whatever this handler does.
 */
public interface OnItemLongClickListener<T> {
    /**
     * Called when the view is long-clicked.
     *
     * @param view     The view that was clicked.
     * @param data The item data bound to the view.
     */
    void onItemLongClick(View view, T data);
}
