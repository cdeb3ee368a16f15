// Stand-in for the recycler adapter library's base adapter.
// One layout per row, an optional header view, an empty view shown when the list is empty, and load-more:
// when the last row binds while load-more is open, the load-more listener is called once until the caller reports back.
package com.library.recycler.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private static final int TYPE_HEADER = 0x111, TYPE_EMPTY = 0x222, TYPE_ITEM = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected final int layoutResId;
    protected final List<T> data;
    private View headerView, emptyView;
    private boolean headAndEmpty;
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int pageSize = -1;
    private boolean loadMoreEnabled, loadingMore;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(RecyclerViewHolder holder, T item);

    protected RecyclerViewHolder createHolder(View view) {
        return new RecyclerViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEmptyView(View view) {
        setEmptyView(false, view);
    }

    /** headAndEmpty: show the empty view below the header (otherwise a header hides it). */
    public void setEmptyView(boolean headAndEmpty, View view) {
        this.headAndEmpty = headAndEmpty;
        emptyView = view;
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    /** Load-more is asked for only once the list holds at least pageSize rows. */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        loadMoreEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    /** Ends a load-more round; nextLoad false keeps load-more shut until it is opened again. */
    public void notifyDataChangedAfterLoadMore(boolean nextLoad) {
        loadMoreEnabled = nextLoad;
        loadingMore = false;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyView != null && (headerView == null || headAndEmpty);
    }

    @Override
    public int getItemCount() {
        return headerCount() + (showEmpty() ? 1 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return showEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY) {
            View view = viewType == TYPE_HEADER ? headerView : emptyView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerViewHolder(view);
        }
        final RecyclerViewHolder holder = createHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition() - headerCount();
                if (itemClickListener != null && position >= 0 && position < data.size()) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        int index = position - headerCount();
        convert(holder, data.get(index));
        if (index == data.size() - 1 && loadMoreEnabled && !loadingMore && loadMoreListener != null
                && pageSize > 0 && data.size() >= pageSize) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    /** Header and empty view span the whole row in a grid. */
    @Override
    public void onAttachedToRecyclerView(com.android.internal.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof com.android.internal.widget.GridLayoutManager) {
            final com.android.internal.widget.GridLayoutManager grid = (com.android.internal.widget.GridLayoutManager) recyclerView.getLayoutManager();
            final com.android.internal.widget.GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new com.android.internal.widget.GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) != TYPE_ITEM ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }
}
