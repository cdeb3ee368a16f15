/*
 * Forwards a row's long press and its bound item to the adapter's longClickListener.
 */
package com.customer.enjoybeauty.adapter;

import android.view.View;

/**
 * 默认的item长按事件
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final Object item;

    ItemLongClickListener(BaseRecyclerAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.longClickListener.onItemLongClick(v, item);
        // True consumes the long press, so no ordinary click follows it.
        return true;
    }
}
