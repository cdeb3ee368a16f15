/*
 * Generic RecyclerView adapter that builds every row from a single layout and wraps it in a
 * RecyclerViewHolder. On binding it looks up the item, lets the subclass fill the row through
 * bindData, then attaches click and long-click handlers only if listeners are registered. Those
 * handlers capture the item bound at that moment and call back through the adapter's listener
 * fields, so listeners set after rows are bound only reach rows bound later.
 */
package com.customer.enjoybeauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected List<T> items;
    protected OnItemLongClickListener longClickListener;
    protected OnItemClickListener clickListener;
    private int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected View inflateView(ViewGroup parent, int viewType) {
        // The viewType parameter carries a layout resource id here and is passed straight to the
        // inflater.
        return inflateView(parent, viewType, false);
    }

    protected View inflateView(ViewGroup parent, int viewType, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(viewType, parent, attachToRoot);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all rows use layoutId.
        return new RecyclerViewHolder(inflateView(parent, layoutId));
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        T item = getItem(position);
        bindData(holder, item);
        // Runs after bindData, so these handlers replace any click listener bindData set on
        // itemView.
        bindClickListeners(holder, item);
    }

    protected final void bindClickListeners(final RecyclerViewHolder holder, T item) {
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, item));
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item));
        }
    }

    /**
     * 绑定item数据
     */
    protected abstract void bindData(RecyclerViewHolder holder, T item);

    /**
     * 自定义ViewHolder抽象类
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            // initViews is called from this constructor, before any subclass field initializers
            // run, so a subclass field with an initializer would overwrite what initViews
            // assigned.
            super(itemView);
            //初始化
            initViews();
        }

        /**
         * 初始化
         */
        protected abstract void initViews();

        /**
         * 通过view的id获取对应的控件
         *
         * @param viewId 要获取的控件id
         * @return 对应的控件
         */
        @SuppressWarnings("unchecked")
        protected <T extends View> T findView(int viewId) {
            return (T) itemView.findViewById(viewId);
        }

    }
}
