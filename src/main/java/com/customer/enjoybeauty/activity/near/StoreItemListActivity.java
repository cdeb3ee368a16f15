/*
 * Lists a shop's service items in a two-column grid, page by page, with a sort bar. Each load in
 * loadItems builds the query from the shop in the intent, the session city, the sort flag and the
 * page counters. It then queues a ServiceItemListTask tagged with this activity and remembers that
 * task's reply object. Pull-to-refresh and sort changes reset to page 1 and re-enable load-more,
 * while the adapter's load-more callback requests the current pageIndex. The reply handler accepts
 * only the remembered reply, replaces or appends items, and then either advances pageIndex or
 * turns load-more off when a short page arrives.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.response.ServiceItemListWithTagResponse;
import com.customer.enjoybeauty.task.ServiceItemListTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.FullGridLayoutManager;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreItemListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseRecyclerAdapter.OnLoadMoreListener {
    public static final String EXTRA_SHOP = "shop";

    /**
     * Values sent as SortFlag. Sales and price each have a descending and an ascending code, and 0
     * is the default order.
     */
    private static final int SORT_DEFAULT = 0;
    private static final int SORT_SOLD_ASC = 1;
    private static final int SORT_SOLD_DESC = 2;
    private static final int SORT_PRICE_ASC = 3;
    private static final int SORT_PRICE_DESC = 4;

    private TextView filterTitleText;
    private TextView sumMarkText;
    private TextView soldMarkText;
    private TextView priceMarkText;
    private ImageView soldArrowImage;
    private ImageView priceArrowImage;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<ServiceItem> adapter = null;
    private Shop shop;    //商户


    private int industryType;  //行业类型
    private int sortFlag;

    /**
     * The list handed to the adapter. The reply handler clears or extends it and then notifies the
     * adapter.
     */
    List<ServiceItem> items = new ArrayList<>();
    /**
     * The 1-based page the next request asks for. onRefresh resets it, and the reply handler
     * advances it only after a full page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private ServiceItemListWithTagResponse latestReply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_item_list;

    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back, R.id.tv_action_title, R.id.tv_sum_mark, R.id.ll_sold_filter, R.id.ll_price_filter, R.id.tv_filter);

        //筛选相关
        sumMarkText = (TextView) findView(R.id.tv_sum_mark);
        soldMarkText = (TextView) findView(R.id.tv_sold_mark);
        priceMarkText = (TextView) findView(R.id.tv_price_mark);
        soldArrowImage = (ImageView) findView(R.id.img_sold_mark);
        priceArrowImage = (ImageView) findView(R.id.img_price_mark);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);


        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        int dimen = getResources().getDimensionPixelSize(R.dimen.item_space);
        // Two columns spaced by item_space, with the decoration given the same span count and
        // spacing so the gaps match.
        FullGridLayoutManager layoutManager = new FullGridLayoutManager(this, 2, dimen, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(2, dimen, true, false);
        recyclerView.addItemDecoration(gridSpacingDecoration);

        // The empty view gets layout params from the RecyclerView's parent but is not attached to
        // it (false); the adapter shows it when there are no items.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        TextView emptyTipsText = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        emptyTipsText.setText("暂无项目");
        adapter = new StoreItemAdapter(this, R.layout.item_service_items, items, dimen);
        adapter.setOnItemClickListener(new StoreItemClickListener(this));
        adapter.setEmptyView(emptyView);
        // The adapter is given the page size and load-more enabled, and calls onLoadMore() when more items
        // are needed.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        shop = getIntent().getParcelableExtra(EXTRA_SHOP);
        // The intent must carry a Shop under EXTRA_SHOP, because the title and every request read
        // it.
        setTitle(shop.getShopName());
        // sortFlag starts at 0 (SORT_DEFAULT), so the default-order label is selected to match.
        updateFilterState(R.id.tv_sum_mark);
        // The spinner is turned on by hand, since this first load does not come from a pull
        // gesture.
        refreshLayout.setRefreshing(true);
        loadItems();
    }

    @Override
    public void onRefresh() {
        // Re-enabling load-more undoes the switch-off from an earlier short page.
        adapter.setLoadMoreEnabled(true);
        // Resetting to page 1 before loading makes the reply handler clear the list instead of
        // appending to it.
        pageIndex = 1;
        loadItems();
    }


    @Override
    public void onLoadMore() {
        // Requests the current pageIndex, which the reply handler already advanced after the last
        // full page.
        loadItems();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_sum_mark:
                // Changing the sort updates the flag and the indicators and reloads the list from
                // its first page in the new order.
                sortFlag = SORT_DEFAULT;
                onRefresh();
                break;
            case R.id.ll_sold_filter:
                // Repeated taps alternate the direction: the first tap from any other sort gives
                // descending, the next ascending, then descending again.
                if (sortFlag == SORT_SOLD_DESC) {
                    sortFlag = SORT_SOLD_ASC;
                } else {
                    sortFlag = SORT_SOLD_DESC;
                }
                onRefresh();
                break;
            case R.id.ll_price_filter:
                if (sortFlag == SORT_PRICE_DESC) {
                    sortFlag = SORT_PRICE_ASC;
                } else {
                    sortFlag = SORT_PRICE_DESC;
                }
                onRefresh();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, so the indicators reflect the new sortFlag. Ids
        // not handled in updateFilterState change nothing.
        updateFilterState(view.getId());
    }


    /**
     * Selects exactly one of the three sort labels and shows only the selected one's arrow. The
     * arrow direction is derived from sortFlag, so sortFlag must already be updated when this is
     * called.
     */
    private void updateFilterState(int selectedId) {
        switch (selectedId) {
            case R.id.tv_sum_mark:
                sumMarkText.setSelected(true);

                soldMarkText.setSelected(false);
                soldArrowImage.setVisibility(View.INVISIBLE);

                priceMarkText.setSelected(false);
                priceArrowImage.setVisibility(View.INVISIBLE);

                break;
            case R.id.ll_sold_filter:
                sumMarkText.setSelected(false);

                soldMarkText.setSelected(true);
                soldArrowImage.setVisibility(View.VISIBLE);

                priceMarkText.setSelected(false);
                priceArrowImage.setVisibility(View.INVISIBLE);

                // A descending sort shows the up triangle and an ascending sort the down triangle.
                // The price arrow below follows the same rule.
                if (sortFlag == SORT_SOLD_DESC) {
                    soldArrowImage.setImageResource(R.mipmap.orange_triangle_up);
                } else {
                    soldArrowImage.setImageResource(R.mipmap.orange_triangle_down);
                }

                break;
            case R.id.ll_price_filter:
                sumMarkText.setSelected(false);

                soldMarkText.setSelected(false);
                soldArrowImage.setVisibility(View.INVISIBLE);

                priceMarkText.setSelected(true);
                priceArrowImage.setVisibility(View.VISIBLE);

                if (sortFlag == SORT_PRICE_DESC) {
                    priceArrowImage.setImageResource(R.mipmap.orange_triangle_up);
                } else {
                    priceArrowImage.setImageResource(R.mipmap.orange_triangle_down);
                }

                break;
            default:
                break;
        }
    }

    /**
     * DistrictID, CategoryID and ArtificerID are fixed at 0 here. Only the shop, city, sort and
     * page values vary between requests.
     */
    private void loadItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", industryType);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("CategoryID", 0);
        params.put("ArtificerID", 0);
        params.put("ShopID", shop.getShopID());
        params.put("SortFlag", sortFlag);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        ServiceItemListTask job = new ServiceItemListTask(params, this);
        // The reply object is recorded before the job is queued, so even a reply that arrives at
        // once matches latestReply. A later call replaces it, and any reply still pending from an
        // earlier call is then dropped.
        latestReply = job.getEvent();
        JobQueue.addJob(job);
    }

    public void onEventMainThread(ServiceItemListWithTagResponse response) {
        // Only responses tagged with this activity are handled, because other screens may post the
        // same response type, and only the latest request's, as an earlier page may answer late.
        if (response.extra == this && response == latestReply) {
            refreshLayout.setRefreshing(false);
            if (response.success) {
                // Page 1 replaces the list; any later page is appended.
                if (pageIndex == 1) {
                    items.clear();
                }
                items.addAll(response.serviceItems);
                adapter.notifyDataChangedAfterLoadMore(true);
                // With pageSize 10, a page of 7 items switches load-more off and leaves pageIndex
                // alone, while a page of 10 moves pageIndex to 2. A total that is a multiple of 10
                // therefore takes one extra request that returns fewer than 10 items.
                if (response.serviceItems.size() < pageSize) {
                    adapter.setLoadMoreEnabled(false);
                } else {
                    pageIndex++;
                }
            } else {
                ToastUtils.showShort(response.message);
                // pageIndex is unchanged on failure, so the next load-more asks for the same page
                // again.
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }
}
