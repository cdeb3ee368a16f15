/*
 * Shows a paged two-column grid of service items for one industry and city, with sort tabs, a
 * store picker popup and a category/technician filter popup. Each loader puts the current filter
 * and sort state into a parameter map and queues a task on JobQueue. Results return through the
 * onEventMainThread overloads, which skip replies that are not for this activity. The fields
 * pageIndex, sortFlag, categoryId, artificerId and selectedShop are shared state that loadItemList
 * reads at call time. initData uses views found in initView, so initView has to run first, and
 * both popups are built on first use.
 */
package com.customer.enjoybeauty.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.response.AreaListWithTagResponse;
import com.customer.enjoybeauty.response.ArtificerListWithTagResponse;
import com.customer.enjoybeauty.response.ServiceCategoryListResponse;
import com.customer.enjoybeauty.response.ServiceItemListWithTagResponse;
import com.customer.enjoybeauty.response.ShopListResponse;
import com.customer.enjoybeauty.task.ArtificerQueryTask;
import com.customer.enjoybeauty.task.DistrictListTask;
import com.customer.enjoybeauty.task.ServiceCategoryTask;
import com.customer.enjoybeauty.task.ServiceItemListTask;
import com.customer.enjoybeauty.task.ShopListTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.City;
import com.customer.enjoybeauty.entity.District;
import com.customer.enjoybeauty.entity.ServiceCategory;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.view.BottomPopup;
import com.customer.enjoybeauty.view.FullGridLayoutManager;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.customer.enjoybeauty.view.ListDividerDecoration;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseRecyclerAdapter.OnLoadMoreListener {

    public static final String EXTRA_INDUSTRY_ID = "industryID";
    public static final String EXTRA_CATEGORY_ID = "categoryID";
    /**
     * Sort codes sent as SortFlag. The price tab toggles between SORT_PRICE_ASC and SORT_PRICE_ASC
     * + 1, so the price direction uses the values 3 and 4.
     */
    private static final int SORT_DEFAULT = 0, SORT_SOLD_ASC = 1, SORT_SOLD_DESC = 2, SORT_PRICE_ASC = 3;
    private TextView tvTitle, tvSortDefault, tvSortSold, tvSortPrice, tvFilter;
    private ImageView imgSortSold, imgSortPrice;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<ServiceItem> itemAdapter;
    /**
     * sortFlag starts at 0, which is SORT_DEFAULT. industryId comes from the intent and is sent as
     * IndustryType for items and categories.
     */
    private int tabIndex, sortFlag, industryId;
    List<ServiceItem> itemList = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * The next page to request. It is reset to 1 on refresh or when a filter is applied, and it
     * advances only after a full page arrives.
     */
    int pageIndex = 1;
    /**
     * The event object of the most recently queued item task. Item replies that are not this exact
     * object are ignored.
     */
    private ServiceItemListWithTagResponse latestReply;
    /**
     * Used both for the PageSize parameter and as the load-more page size, so a reply shorter than
     * this means there are no more pages.
     */
    private int pageSize = 10;
    /**
     * Both are 0 when nothing is chosen, which is also what the reset button and a missing intent
     * extra give.
     */
    int categoryId = 0, artificerId = 0;
    /**
     * When null, item and technician requests send ShopID 0.
     */
    Shop selectedShop;
    BottomPopup storePopup;
    private BottomPopup categoryPopup;
    private RelativeLayout categoryTitleLayout;
    private ImageButton categoryExpandButton,artificerExpandButton;
    /**
     * Remembered so that the reset button can clear their selected state.
     */
    View selectedCategoryView, selectedArtificerView;
    private BaseRecyclerAdapter<Shop> storeAdapter;
    List<Shop> shopList = new ArrayList<>();
    /**
     * visibleCategories backs the category grid and is either the first 6 of allCategories or all
     * of them.
     */
    private List<ServiceCategory> visibleCategories = new ArrayList<>(), allCategories = new ArrayList<>();
    /**
     * Same as the category lists, with ARTIFICER_COLLAPSE_COUNT as the collapsed size.
     */
    private List<Artificer> visibleArtificers = new ArrayList<>(), allArtificers = new ArrayList<>();
    private BaseListAdapter<ServiceCategory> categoryAdapter;
    private BaseListAdapter<Artificer> artificerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private static final int ARTIFICER_COLLAPSE_COUNT = 4;
    /**
     * Filled from the area reply. While it is empty, each opening of the store popup asks for
     * areas again, which also covers an earlier failed load.
     */
    List<District> districts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_list;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back, R.id.tv_action_title, R.id.tv_sum_mark, R.id.ll_sold_filter, R.id.ll_price_filter, R.id.tv_filter);
        tvTitle = findView(R.id.tv_action_title);
        // The arrow on the title marks it as the control that opens the store popup.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down_arrow), null);
        tvSortDefault = findView(R.id.tv_sum_mark);
        tvSortSold = findView(R.id.tv_sold_mark);
        tvSortPrice = findView(R.id.tv_price_mark);
        tvFilter = findView(R.id.tv_filter);
        imgSortSold = findView(R.id.img_sold_mark);
        imgSortPrice = findView(R.id.img_price_mark);
        swipeRefresh = findView(R.id.swipe_refresh);
        recyclerView = findView(R.id.recycler_view);

        swipeRefresh = findView(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        recyclerView = findView(R.id.recycler_view);
        // Inflated with the parent for layout params but not attached; the item adapter shows it
        // when the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText("暂无项目");

        int space = getResources().getDimensionPixelSize(R.dimen.item_space);
        // Two columns, matching the span count given to GridSpacingDecoration below.
        FullGridLayoutManager layoutManager = new FullGridLayoutManager(this, 2, space, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, space, true, false));
        itemAdapter = new ItemListAdapter(this, R.layout.item_service_items, itemList, space);
        itemAdapter.setOnItemClickListener(new ItemListClickListener(this));
        itemAdapter.setEmptyView(emptyView);
        // Load-more uses the same page size that loadItemList requests, and onLoadMore is
        // registered next to fetch the following page.
        itemAdapter.openLoadMore(pageSize, true);
        itemAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    protected void initData() {
        setTitle("所有门店");
        // Both default to 0 when the caller passes no extra.
        industryId = getIntent().getIntExtra(EXTRA_INDUSTRY_ID, 0);
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
        updateSortTabs(R.id.tv_sum_mark);
        // setRefreshing(true) does not call onRefresh, so the spinner is shown by hand and the
        // first page is loaded directly.
        swipeRefresh.setRefreshing(true);
        loadItemList();
    }

    @Override
    public void onRefresh() {
        itemAdapter.setLoadMoreEnabled(true);
        pageIndex = 1;
        loadItemList();
    }

    @Override
    public void onLoadMore() {
        loadItemList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Changing the sort updates sortFlag and the tabs and reloads the list from page 1 in
            // the new order.
            case R.id.tv_sum_mark:
                sortFlag = SORT_DEFAULT;
                swipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.ll_sold_filter:
                // The sold tab first selects SORT_SOLD_DESC (2) and then alternates. For example,
                // starting from 0 the taps give 2, then 1, then 2.
                sortFlag = sortFlag == SORT_SOLD_DESC ? SORT_SOLD_ASC : SORT_SOLD_DESC;
                swipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.ll_price_filter:
                // From any other value the price tab selects 4; from 4 it selects 3. So taps
                // starting at 0 give 4, 3, 4.
                sortFlag = sortFlag==SORT_PRICE_ASC+1? SORT_PRICE_ASC: SORT_PRICE_ASC+1;
                swipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            // The filter tab only opens the popup and highlights itself; sortFlag keeps its last
            // value.
            case R.id.tv_filter:
                showCategoryPopup();
                break;
            case R.id.tv_action_title:
                showStorePopup();
                break;
            case R.id.img_category_expand:
                // Equal sizes mean the grid is expanded. With 10 categories, a tap while collapsed
                // shows all 10, and the next tap goes back to the first 6. The button is hidden
                // when there are 6 or fewer, so the collapse branch only runs with more than 6.
                if (visibleCategories.size() == allCategories.size()) {
                    categoryExpandButton.setImageResource(R.mipmap.down_arrow);
                    visibleCategories.clear();
                    visibleCategories.addAll(allCategories.subList(0, 6));
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    categoryExpandButton.setImageResource(R.mipmap.up_arrow);
                    visibleCategories.clear();
                    visibleCategories.addAll(allCategories);
                    categoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.img_artificer_expand:
                // Works like the category toggle, using ARTIFICER_COLLAPSE_COUNT (4) as the
                // collapsed size.
                if (visibleArtificers.size() == allArtificers.size()) {
                    artificerExpandButton.setImageResource(R.mipmap.down_arrow);
                    visibleArtificers.clear();
                    visibleArtificers.addAll(allArtificers.subList(0, ARTIFICER_COLLAPSE_COUNT));
                    artificerAdapter.notifyDataSetChanged();
                } else {
                    artificerExpandButton.setImageResource(R.mipmap.up_arrow);
                    visibleArtificers.clear();
                    visibleArtificers.addAll(allArtificers);
                    artificerAdapter.notifyDataSetChanged();
                }
                break;
            // Clears only the filter ids and highlights. The list reloads only when the OK button
            // is tapped.
            case R.id.tv_reset:
                categoryId = 0;
                artificerId = 0;
                if (selectedCategoryView != null) {
                    selectedCategoryView.setSelected(false);
                }
                if (selectedArtificerView != null) {
                    selectedArtificerView.setSelected(false);
                }
                break;
            // Applies the current categoryId and artificerId by closing the popup and reloading
            // from page 1.
            case R.id.tv_ok:
                categoryPopup.dismiss();
                swipeRefresh.setRefreshing(true);
                pageIndex = 1;
                loadItemList();
                break;
        }
        // Runs for every click. Ids that updateSortTabs does not handle, such as the popup
        // buttons, leave the tabs as they are.
        updateSortTabs(v.getId());
    }

    /**
     * Keeps exactly one of the four tabs selected. The arrow image shows only on the sold or price
     * tab, and its direction follows sortFlag, so it has to be called after sortFlag changes.
     */
    private void updateSortTabs(final int tabId) {
        switch (tabId) {
            case R.id.tv_sum_mark:
                tvSortDefault.setSelected(true);
                tvSortSold.setSelected(false);
                imgSortSold.setVisibility(View.INVISIBLE);
                tvSortPrice.setSelected(false);
                imgSortPrice.setVisibility(View.INVISIBLE);
                tvFilter.setSelected(false);
                break;
            case R.id.ll_sold_filter:
                tvSortDefault.setSelected(false);
                tvSortSold.setSelected(true);
                imgSortSold.setVisibility(View.VISIBLE);
                tvSortPrice.setSelected(false);
                imgSortPrice.setVisibility(View.INVISIBLE);
                tvFilter.setSelected(false);
                // SORT_SOLD_DESC shows the up triangle, and SORT_SOLD_ASC shows the down one.
                if (sortFlag == SORT_SOLD_DESC) {
                    imgSortSold.setImageResource(R.mipmap.orange_triangle_up);
                } else {
                    imgSortSold.setImageResource(R.mipmap.orange_triangle_down);
                }
                break;
            case R.id.ll_price_filter:
                tvSortDefault.setSelected(false);
                tvSortSold.setSelected(false);
                imgSortSold.setVisibility(View.INVISIBLE);
                tvSortPrice.setSelected(true);
                imgSortPrice.setVisibility(View.VISIBLE);
                tvFilter.setSelected(false);
                if (sortFlag == SORT_PRICE_ASC + 1) {
                    imgSortPrice.setImageResource(R.mipmap.orange_triangle_up);
                } else {
                    imgSortPrice.setImageResource(R.mipmap.orange_triangle_down);
                }
                break;
            case R.id.tv_filter:
                tvSortDefault.setSelected(false);
                tvSortSold.setSelected(false);
                imgSortSold.setVisibility(View.INVISIBLE);
                tvSortPrice.setSelected(false);
                imgSortPrice.setVisibility(View.INVISIBLE);
                tvFilter.setSelected(true);
                break;
        }
    }

    /**
     * On first use, builds the popup and requests every shop in the city (district 0). Each later
     * call only re-shows it. The window is dimmed from 1.0 to 0.5 alpha before the popup is shown
     * anchored to tvFilter.
     */
    private void showStorePopup() {
        if (storePopup == null) {
            loadShopsByDistrict(0);
            View popupView = getLayoutInflater().inflate(R.layout.popup_store, null);
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) popupView, false);
            tabStrip = popupView.findViewById(R.id.pager_title_strip);
            RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);

            TextView textEmpty = emptyView.findViewById(R.id.tv_empty_tips);
            textEmpty.setText("该地区暂无门店");
            textEmpty.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            storeAdapter = new ShopAdapter(this, R.layout.item_store_mini, shopList);
            storeAdapter.setOnItemClickListener(new ShopSelectListener(this));
            storeAdapter.setEmptyView(emptyView);
            recyclerView.setAdapter(storeAdapter);
            storeAdapter.notifyDataSetChanged();
            storePopup = new BottomPopup(this, popupView);
            storePopup.setOnDismissListener(new StorePopupDismissListener(this));
        }
        if (districts.isEmpty()) {
            loadAreas();
        }
        animateAlpha(1.0f, 0.5f);
        storePopup.show(tvFilter);
    }

    /**
     * On first use, builds the popup with both grids bound to the visible lists. Categories and
     * technicians are then requested after it is shown, but only while their full lists are still
     * empty.
     */
    private void showCategoryPopup() {
        if (categoryPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.popup_category, null);
            categoryTitleLayout = popupView.findViewById(R.id.rl_category_title);
            GridView categoryGridView = popupView.findViewById(R.id.category_grid_view);
            GridView artificerGridView = popupView.findViewById(R.id.artificer_grid_view);
            categoryExpandButton = popupView.findViewById(R.id.img_category_expand);
            artificerExpandButton = popupView.findViewById(R.id.img_artificer_expand);
            // The expand, reset and OK buttons send their clicks to onClick, which tells them
            // apart by id.
            categoryExpandButton.setOnClickListener(this);
            artificerExpandButton.setOnClickListener(this);

            popupView.findViewById(R.id.tv_reset).setOnClickListener(this);
            popupView.findViewById(R.id.tv_ok).setOnClickListener(this);


            categoryAdapter = new ServiceCategoryAdapter(this, this, visibleCategories, R.layout.item_category);
            categoryGridView.setAdapter(categoryAdapter);

            artificerAdapter = new ArtificerFilterAdapter(this, this, visibleArtificers, R.layout.item_technician_mini);
            artificerGridView.setAdapter(artificerAdapter);

            categoryPopup = new BottomPopup(this, popupView);
            categoryPopup.setOnDismissListener(new CategoryPopupDismissListener(this));
        }
        animateAlpha(1.0f, 0.5f);
        categoryPopup.show(tvFilter);
        if (allCategories.isEmpty()) {
            JobQueue.addJob(new ServiceCategoryTask(industryId, this));
        }
        if (allArtificers.isEmpty()) {
            loadArtificers();
        }
    }

    /**
     * IndustryType is fixed at 0 here, while loadItemList sends industryId. The user position
     * comes from the application's longitude and latitude.
     */
    final void loadShopsByDistrict(int districtId) {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", 0);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", districtId);
        params.put("LNG", EnjoyBeautyApplication.longitude);
        params.put("LAT", EnjoyBeautyApplication.latitude);
        params.put("PageIndex", 1);
        params.put("PageSize", 1000); //load all
        // 3 tags the result handled in onEventMainThread(ShopListResponse)
        JobQueue.addJob(new ShopListTask(params, 3));
    }

    /**
     * Reads every filter, the sort and the page at call time, so callers set pageIndex and the
     * filter fields before calling it.
     */
    final void loadItemList() {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", industryId);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("CategoryID", categoryId);
        params.put("ArtificerID", artificerId);
        params.put("ShopID", selectedShop != null ? selectedShop.getShopID() : 0);
        params.put("SortFlag", sortFlag);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        ServiceItemListTask job = new ServiceItemListTask(params, this);
        // Set before the job is queued, so latestReply already refers to this reply whenever it is
        // delivered. Any reply from an earlier call then fails the identity check; for example, a
        // sold-sort page that arrives after the user switched to price is dropped.
        latestReply = job.getEvent();
        JobQueue.addJob(job);
    }

    /**
     * Requests all technicians in one page of up to 1000, limited to the selected shop when there
     * is one. In this class it is called only from showCategoryPopup.
     */
    private void loadArtificers() {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", 0);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("ShopID", selectedShop == null ? 0 : selectedShop.getShopID());
        params.put("SortFlag", 0);
        params.put("PageIndex", 1);
        params.put("PageSize", 1000); //load all
        JobQueue.addJob(new ArtificerQueryTask(params, this));
    }

    /**
     * The reply is handled by the AreaListWithTagResponse handler, which builds the district tabs.
     */
    private void loadAreas() {
        City city = UserSession.getInstance().getCity();
        JobQueue.addJob(new DistrictListTask(city.getCityID(), this));
    }

    //event handlers
    public void onEventMainThread(ServiceCategoryListResponse response) {
        // In this class, this request is queued only from showCategoryPopup after the popup is
        // built, so categoryExpandButton and categoryAdapter exist here. A failed reply leaves
        // both lists untouched.
        if (response.extra == this && response.success) {
            allCategories.clear();
            visibleCategories.clear();
            allCategories.addAll(response.categories);
            if (categoryTitleLayout != null) {
                if (allCategories.isEmpty()) {
                    categoryTitleLayout.setVisibility(View.GONE);
                } else {
                    categoryTitleLayout.setVisibility(View.VISIBLE);
                }
            }
            // For example, 9 categories show the button and the first 6. With 4 categories the
            // button is hidden and all 4 are shown.
            if (allCategories.size() > 6) {
                categoryExpandButton.setImageResource(R.mipmap.down_arrow);
                categoryExpandButton.setVisibility(View.VISIBLE);
                visibleCategories.addAll(allCategories.subList(0, 6));
                categoryAdapter.notifyDataSetChanged();
            } else {
                categoryExpandButton.setVisibility(View.GONE);
                visibleCategories.addAll(allCategories);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(ArtificerListWithTagResponse response) {
        if (response.extra == this && response.success) {
            allArtificers.clear();
            visibleArtificers.clear();
            allArtificers.addAll(response.artificers);
            // Exactly 4 technicians shows all of them with no button, and 5 shows 4 plus the
            // button.
            if (allArtificers.size() > ARTIFICER_COLLAPSE_COUNT) {
                artificerExpandButton.setImageResource(R.mipmap.down_arrow);
                artificerExpandButton.setVisibility(View.VISIBLE);
                visibleArtificers.addAll(allArtificers.subList(0, ARTIFICER_COLLAPSE_COUNT));
                artificerAdapter.notifyDataSetChanged();
            } else {
                artificerExpandButton.setVisibility(View.GONE);
                visibleArtificers.addAll(allArtificers);
                artificerAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(ShopListResponse response) {
        // Matches the tag 3 set in loadShopsByDistrict instead of checking extra. A failure shows
        // the message and keeps the previous shops.
        if (response.count == 3) {
            swipeRefresh.setRefreshing(false);
            if (response.success) {
                shopList.clear();
                shopList.addAll(response.shops);
                storeAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort(response.message);
            }
        }
    }

    public void onEventMainThread(ServiceItemListWithTagResponse response) {
        // Only the latest page this activity asked for is handled (the extra is this activity), also
        // when it arrives while another screen is on top of it; an earlier sort's page may answer late.
        if (response.extra == this && response == latestReply) {
            swipeRefresh.setRefreshing(false);
            if (response.success) {
                // Page 1 means a fresh load, so the old items are dropped first. An empty first
                // page leaves the list empty, and the adapter's empty view then shows.
                if (pageIndex == 1) {
                    itemList.clear();
                }
                itemList.addAll(response.serviceItems);
                itemAdapter.notifyDataChangedAfterLoadMore(true);
                // For example, with pageSize 10, a first page of 10 moves pageIndex to 2. A second
                // page of 3 is appended, turns load-more off and leaves pageIndex at 2. On failure
                // pageIndex does not change, so the next load retries the same page.
                if (response.serviceItems.size() < pageSize) {
                    itemAdapter.setLoadMoreEnabled(false);
                } else {
                    pageIndex++;
                }
            } else {
                ToastUtils.showShort(response.message);
                itemAdapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }

    /**
     * The placeholder fragments exist only to give the tab strip one tab per title: tab 0 is "全部",
     * and tab i+1 is area i. Each area is also added to districts in the same order, so tab i+1
     * matches districts.get(i). On failure the strip is hidden and districts stays empty, so the
     * next popup opening requests the areas again.
     */
    public void onEventMainThread(AreaListWithTagResponse response) {
        if (response.extra == this) {
            if (response.success) {
                ViewPager viewPager = new ViewPager(this);
                ArrayList<Fragment> fragments = new ArrayList<>();
                String[] titles = new String[response.areas.size() + 1];
                fragments.add(new Fragment());
                titles[0] = "全部";
                for (int i = 0; i < response.areas.size(); i++) {
                    fragments.add(new Fragment());
                    Area area = response.areas.get(i);
                    titles[i + 1] = area.getAreaName();
                    District district = new District();
                    district.setDistrictID(area.getAreaID());
                    district.setDistrictName(area.getAreaName());
                    districts.add(district);
                }
                viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
                tabStrip.setViewPager(viewPager);
                tabStrip.setVisibility(View.VISIBLE);
                viewPager.addOnPageChangeListener(new DistrictPageListener(this));
            } else {
                tabStrip.setVisibility(View.GONE);
            }
        }
    }
}
