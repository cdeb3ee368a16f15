/*
 * ListView row holder that inflates a row layout, tags the row with itself so later calls to
 * obtain can recover it from a recycled convertView, and caches child views by id. The setters
 * look children up through that cache and return the holder so calls can be chained.
 */
package com.customer.enjoybeauty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * listview 通用viewholder
 */
public class ListViewHolder {

    private final SparseArray<View> views;
    private View convertView;
    private int position;
    private int layoutId;

    ListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        this.convertView = LayoutInflater.from(context).inflate(layoutId,
                parent, false);
        convertView.setTag(this);
    }

    /**
     * This constructor leaves position at its default of 0.
     */
    ListViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId,
                parent, false);
        convertView.setTag(this);
    }

    public static ListViewHolder obtain(Context context, View convertView,
                                        ViewGroup parent, int layoutId, int position) {
        final ListViewHolder holder;
        if (convertView == null) {
            holder = new ListViewHolder(context, parent, layoutId, position);
        } else {
            // A recycled convertView must have been created by this class, since its tag is cast
            // back to ListViewHolder; only the position is refreshed, and the existing layout is
            // kept.
            holder = (ListViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result from findViewById is stored too, but since get returns null either way the
        // lookup is simply repeated next time.
        if (null == view) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ListViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ListViewHolder setImageUrl(int viewId, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("oos")){
            imageUrl = imageUrl + "@80w_80h.jpg";
        }
        ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper();
        imageLoaderHelper.displayImage(imageUrl, (ImageView) getView(viewId));
        return this;
    }

    public ListViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public int getPosition() {
        return position;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
