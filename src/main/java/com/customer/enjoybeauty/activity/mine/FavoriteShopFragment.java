/*
 * Shows the user's saved shops in a vertical list, loaded ten at a time with pull-to-refresh and
 * load-more. Every load goes through loadData, which queues a LoadShopCollectionTask and keeps
 * that task's event object. onEventMainThread accepts only that object, then fills the shared
 * items list, which ShopAdapter draws and ShopClickListener reads on a tap.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.response.ShopListResult;
import com.customer.enjoybeauty.task.LoadShopCollectionTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteShopFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<Shop> adapter = null;
    List<Shop> items = new ArrayList<>();
    /**
     * Next page to request. It advances only after a full page and returns to 1 on refresh.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private ShopListResult latestReply;
    private LinearLayout emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);

        // This local is the view given to setEmptyView below. It is inflated with the list's
        // parent for layout params but not attached.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty,
                (ViewGroup) recyclerView.getParent(), false);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        textView.setText("您还没有收藏过门店哦");

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new ShopAdapter(this, R.layout.item_store, items);
        adapter.setOnItemClickListener(new ShopClickListener(this));

        adapter.setEmptyView(emptyView);
        // Opened with pageSize so the adapter can call onLoadMore when the user scrolls past the
        // last row.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onRefresh() {
        // Reopens load-more, which a short last page may have closed, then asks for page one
        // again. The old shops stay on screen until the reply clears them.
        adapter.openLoadMore(pageSize, true);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex unchanged. After a failed reply this is the same page again.
        loadData();
    }

    private void loadData() {
        LoadShopCollectionTask task = new LoadShopCollectionTask(pageIndex, pageSize);
        // Kept before the job is queued. A newer request overwrites it, which turns any earlier
        // reply into one that is ignored.
        latestReply = task.getEvent();
        JobQueue.addJob(task);
    }

    /**
     * 获取门店的数据信息
     */
    public void onEventMainThread(ShopListResult response) {
        // Compared by reference, so only the event object from the most recent task is handled.
        if (response != latestReply) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (response.success) {
            // Page one means a first load or a refresh, so the new shops replace the old list
            // here, not earlier.
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(response.shops);
            adapter.notifyDataChangedAfterLoadMore(true);
            // Fewer shops than pageSize (say 7 of 10) ends paging. A full page moves pageIndex on
            // for the next onLoadMore.
            if (response.shops.size() < pageSize) {
                adapter.setLoadMoreEnabled(false);
            } else {
                ++pageIndex;
            }
        } else {
            // The server's message is shown. Items and pageIndex stay as they were.
            ToastUtils.showShort(response.message);
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }
}
