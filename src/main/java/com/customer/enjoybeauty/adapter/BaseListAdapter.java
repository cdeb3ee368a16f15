/*
 * Generic ListView adapter over a list of items that share one row layout. getView asks
 * ListViewHolder.obtain for a holder, which inflates a new row or reuses the one tagged on
 * convertView, then hands the holder and item to the subclass's bindData and returns the holder's
 * row view.
 */
package com.customer.enjoybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 抽象基础的通用Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutId;

    public BaseListAdapter(final Context context, final List<T> items,
                           final int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // items must not be null; an empty list yields zero rows.
        return items.size();
    }

    @Override
    public T getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row index doubles as the id, so ids do not stay with an item when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        final ListViewHolder holder = obtainHolder(position, convertView,
                parent);
        bindData(holder, getItem(position));
        return holder.getConvertView();
    }

    private ListViewHolder obtainHolder(final int position,
                                        final View convertView, final ViewGroup parent) {
        return ListViewHolder.obtain(context, convertView, parent, layoutId,
                position);
    }

    /**
     * bind item data
     */
    public abstract void bindData(ListViewHolder holder, T item);
}
