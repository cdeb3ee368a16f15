/*
 * Shows the user's saved service items in a two-column grid, loaded a page at a time with
 * pull-to-refresh and load-more. initData, onRefresh and onLoadMore all go through loadData, which
 * queues a LoadServiceItemCollectionTask on JobQueue and keeps that task's event object. The reply
 * comes back through onEventMainThread. It replaces or extends the shared items list, moves
 * pageIndex on or closes load-more, and stops the spinner. ServiceItemAdapter draws the cards from
 * items, and ServiceItemClickListener opens the detail page for the position that was tapped.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.response.ServiceItemPageResult;
import com.customer.enjoybeauty.task.LoadServiceItemCollectionTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.FullGridLayoutManager;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteServiceFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<ServiceItem> adapter = null;
    List<ServiceItem> items = new ArrayList<>();
    /**
     * Next page to ask for. It starts at 1, goes up by one only after a full page arrives, and
     * goes back to 1 on refresh.
     */
    private int pageIndex = 1;
    /**
     * A reply shorter than this is taken as the last page. The same value is handed to
     * openLoadMore.
     */
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private ServiceItemPageResult latestReply;
    private boolean loading = false;
    private int spacing;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);

        // Inflated against the list's parent with attachToRoot false, so it takes that parent's
        // layout params without being added to it. It is handed to the adapter as its empty view
        // further down.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty,
                (ViewGroup) recyclerView.getParent(), false);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        textView.setText("您还没有收藏过项目哦");

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(true);

        // The same itemSpace feeds the layout manager, the spacing decoration and
        // ServiceItemAdapter. The adapter's card width, (screen - 3 × itemSpace) / 2, matches the
        // 2 passed here.
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.item_space);
        FullGridLayoutManager gridLayoutManager = new FullGridLayoutManager(getActivity(),
                2, itemSpace, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, itemSpace, true, false));
        adapter = new ServiceItemAdapter(this, R.layout.item_service_items, items, itemSpace);
        adapter.setOnItemClickListener(new ServiceItemClickListener(this));

        adapter.setEmptyView(emptyView);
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
        // Load-more is reopened because a short page may have closed it with
        // setLoadMoreEnabled(false). Items are not cleared here, so the old list stays visible
        // until the new first page arrives.
        adapter.openLoadMore(pageSize, true);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as it stands. After a full page it was already advanced, and after a
        // failure it was left alone, so the same page is asked for again.
        loadData();
    }

    private void loadData() {
        LoadServiceItemCollectionTask task = new LoadServiceItemCollectionTask(pageIndex, pageSize);
        // Set before queuing, so the field already names this request whenever its reply arrives.
        // A later call replaces it, and any reply still pending becomes stale.
        latestReply = task.getEvent();
        JobQueue.addJob(task);
    }

    /**
     * 获取项目信息数据
     */
    public void onEventMainThread(ServiceItemPageResult result) {
        // A reference comparison: only the very object taken from the latest task gets past this
        // check.
        if (result != latestReply) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (result.success) {
            // Clearing at reply time swaps the list in one step. Page one covers both the first
            // load and a refresh.
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(result.serviceItems);
            adapter.notifyDataChangedAfterLoadMore(true);
            // With pageSize 10, page 1 brings 10 items, so pageIndex becomes 2. Page 2 then brings
            // 4, so load-more is switched off and pageIndex stays 2 until a refresh.
            if (result.serviceItems.size() < pageSize) {
                adapter.setLoadMoreEnabled(false);
            } else {
                ++pageIndex;
            }
        } else {
            // On failure, items and pageIndex are left untouched, so the list keeps what it had
            // and the next load retries the same page.
            ToastUtils.showShort(result.message);
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }
}
