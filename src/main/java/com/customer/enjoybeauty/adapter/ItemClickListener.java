/*
 * Per-row click handler that forwards the clicked view and the item captured at bind time to the
 * adapter's current clickListener.
 */
package com.customer.enjoybeauty.adapter;

import android.view.View;

/**
 * 默认的item点击事件
 */
class ItemClickListener implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    final Object item;

    ItemClickListener(BaseRecyclerAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v, item);
    }
}
