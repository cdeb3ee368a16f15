/*
 * Shows one industry tab's paged list of service items, with pull-to-refresh and load-more.
 * initData reads the industry ID from the arguments and requests page 1. Each matching reply
 * replaces or appends a page, then either advances pageIndex or turns load-more off when the page
 * comes back short. Refresh and city changes reset to page 1 and request again.
 */
package com.customer.enjoybeauty.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.customer.enjoybeauty.response.ServiceItemListWithTagResponse;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.task.ServiceItemListTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.FullGridLayoutManager;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.customer.enjoybeauty.response.CityChangedEvent;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    /**
     * HomeFragment stores the industry ID under this key, and initData reads it back.
     */
    public final static String ARG_INDUSTRY_ID = "sort_flag";
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    List<ServiceItem> items = new ArrayList<>();

    private BaseRecyclerAdapter<ServiceItem> adapter;
    private boolean loading = false;
    /**
     * pageIndex is the next page to request, starting at 1, and it advances only after a full page
     * arrives.
     */
    private int pageIndex = 1, pageSize = 10, count, industryId;
    /**
     * The event object of the most recent task, compared by identity against incoming replies.
     */
    private ServiceItemListWithTagResponse latestReply;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_sub_page;
    }

    @Override
    protected void initView() {
        swipeRefresh = findView(R.id.swipe_refresh);
        recyclerView = findView(R.id.recycler_view);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        // Inflated against the parent to get layout params but not attached to it. The adapter
        // shows it while items is empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText("");
        int space = getResources().getDimensionPixelSize(R.dimen.item_space);
        FullGridLayoutManager layoutManager = new FullGridLayoutManager(getActivity(), 2, space, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, space, true, false));

        adapter = new ServiceItemAdapter(this, R.layout.item_service_items, items, space);
        adapter.setOnItemClickListener(new ServiceItemClickListener(this));
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // HomeFragment always sets arguments when creating this fragment. A missing key falls back
        // to 0.
        industryId = bundle.getInt(ARG_INDUSTRY_ID, 0);
        requestServiceItems();
    }


    @Override
    public void onRefresh() {
        // Load-more is reopened before resetting the page, so a list that had reached its last
        // page can page again after a refresh.
        adapter.openLoadMore(pageSize, true);
        pageIndex = 1;
        requestServiceItems();
    }

    @Override
    public void onLoadMore() {
        requestServiceItems();
    }

    private void requestServiceItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", industryId);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("CategoryID", 0);
        params.put("ArtificerID", 0);
        params.put("ShopID", 0);
        params.put("SortFlag", 0);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        ServiceItemListTask job = new ServiceItemListTask(params, this);
        // The task's event is captured before queueing so its reply can be matched by identity.
        latestReply = job.getEvent();
        JobQueue.addJob(job);
    }

    public void onEventMainThread(ServiceItemListWithTagResponse response) {
        // Only the latest request's reply counts, as an earlier page (or the old city's) may answer late.
        if (this != response.extra || response != latestReply) {
            return;
        }

        // Stops the refresh spinner for both outcomes.
        swipeRefresh.setRefreshing(false);
        if (response.success) {
            // Page 1 replaces the list, and later pages append to it.
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(response.serviceItems);
            adapter.notifyDataChangedAfterLoadMore(true);

            // With pageSize 10, a reply of 7 items disables load-more and leaves pageIndex
            // unchanged, while 10 items advance it. A last page of exactly 10 therefore costs one
            // more request, which returns fewer and then disables load-more.
            if (response.serviceItems.size() < pageSize) {
                adapter.setLoadMoreEnabled(false);
            } else {
                pageIndex++;
            }
        } else {
            ToastUtils.showShort(response.message);
            // pageIndex is left unchanged, so the next load-more asks for the same page again.
            adapter.notifyDataChangedAfterLoadMore(false);
        }

    }

    public void onEventMainThread(CityChangedEvent event) {
        // Shows the spinner and runs the same reset as a pull-to-refresh.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }
}
