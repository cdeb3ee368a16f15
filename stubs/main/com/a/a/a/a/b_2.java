// Stand-in for the obfuscated base adapter of the recycler adapter library; it hands every call on to the
// readable copy com.library.recycler.adapter.base.BaseRecyclerAdapter.
package com.a.a.a.a;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;

import java.util.List;

public abstract class b_2<T> extends BaseRecyclerAdapter<T> {
    /** OnItemClickListener */
    public interface d_2 {
        void a(View view, int position);
    }

    /** OnLoadMoreListener */
    public interface f {
        void d_();
    }

    public b_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** convert */
    protected abstract void a(i holder, T item);

    @Override
    protected final void convert(RecyclerViewHolder holder, T item) {
        a((i) holder, item);
    }

    @Override
    protected RecyclerViewHolder createHolder(View view) {
        return new i(view);
    }

    public void a(final d_2 listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.a(view, position);
            }
        });
    }

    public void a(final f listener) {
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.d_();
            }
        });
    }

    /** setEmptyView */
    public void d(View emptyView) {
        setEmptyView(emptyView);
    }

    public void a(boolean headAndEmpty, View emptyView) {
        setEmptyView(headAndEmpty, emptyView);
    }

    /** addHeaderView */
    public void b(View headerView) {
        addHeaderView(headerView);
    }

    /** openLoadMore */
    public void a(int pageSize, boolean enable) {
        openLoadMore(pageSize, enable);
    }

    /** notifyDataChangedAfterLoadMore */
    public void d(boolean nextLoad) {
        notifyDataChangedAfterLoadMore(nextLoad);
    }

    /** setLoadMoreEnabled */
    public void a(boolean enable) {
        setLoadMoreEnabled(enable);
    }

    /** notifyDataSetChanged */
    public void f() {
        notifyDataSetChanged();
    }
}
