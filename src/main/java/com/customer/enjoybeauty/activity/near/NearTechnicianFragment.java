/*
 * Shows the technicians of one selected shop in a paged, pull-to-refresh list, with a bottom popup
 * for choosing the shop by district. Loading runs as a chain: loadShops queues a shop request, its
 * ShopListResponse picks the first shop and calls loadShopTechnicians, and each
 * ArtificerListWithTagResponse fills or extends the technician list. The listener classes in this
 * package read and write the package-private fields selectedShop, pageIndex, shops, districts and
 * filterByDistrict and call the same methods, so those fields are state shared across them.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.City;
import com.customer.enjoybeauty.entity.District;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.response.ArtificerListWithTagResponse;
import com.customer.enjoybeauty.response.AreaListWithTagResponse;
import com.customer.enjoybeauty.response.CityChangedEvent;
import com.customer.enjoybeauty.response.ShopListResponse;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.task.ArtificerQueryTask;
import com.customer.enjoybeauty.task.DistrictListTask;
import com.customer.enjoybeauty.task.ShopListTask;
import com.customer.enjoybeauty.util.DensityUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.BottomPopup;
import com.customer.enjoybeauty.view.ListDividerDecoration;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles pull-to-refresh, the shop header click and load-more requests of the technician list.
 */
public class NearTechnicianFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseRecyclerAdapter.OnLoadMoreListener {

    private ImageView storeImage;
    private TextView storeNameText;
    private TextView locationText;
    private TextView storeDirText;

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<Artificer> technicianAdapter = null;
    /**
     * Stays null until showStorePopup first runs; the district-filter branch of the shop reply
     * notifies it.
     */
    private BaseRecyclerAdapter<Shop> shopAdapter = null;
    /**
     * Backing list of technicianAdapter, also read by position in ArtificerClickListener; replies
     * clear it on page 1 and append to it otherwise.
     */
    List<Artificer> technicians = new ArrayList<Artificer>();
    /**
     * Backing list of the popup's StorePopupAdapter, indexed by StoreClickListener.
     */
    List<Shop> shops = new ArrayList<Shop>();

    SwipeRefreshLayout refreshLayout;

    private View emptyView;
    private TextView emptyTipsText;
    /**
     * Created on the first showStorePopup call and reused afterwards; StoreClickListener dismisses
     * it after a pick.
     */
    BottomPopup popupWindow;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Null until a shop reply or a popup pick sets it, and reset to null on a city change;
     * onRefresh uses it to choose between reloading technicians and reloading shops.
     */
    Shop selectedShop;
    /**
     * One-based page to request next; advanced only after a full page arrives, and set back to 1
     * by refresh and by a shop pick.
     */
    int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private ArtificerListWithTagResponse latestReply;
    /**
     * Filled from the area reply in tab order without the leading all tab, so tab n maps to
     * districts[n-1].
     */
    List<District> districts = new ArrayList<District>();
    /**
     * Set by DistrictPageChangeListener just before its loadShops call so the next shop reply only
     * refreshes the popup list instead of choosing a shop; that reply clears it again.
     */
    boolean filterByDistrict = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_technician;
    }

    @Override
    protected void initView() {
        // Clicks on R.id.ll_shop are routed to onClick, which opens the shop popup.
        setClickListeners(new int[] { R.id.ll_shop });
        storeImage = (ImageView) findView(R.id.img_store);
        storeNameText = (TextView) findView(R.id.tv_store_name);
        storeDirText = (TextView) findView(R.id.tv_store_dir);
        locationText = (TextView) findView(R.id.tv_location);
        findView(R.id.img_arrow).setVisibility(View.VISIBLE);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        // Inflated against the RecyclerView's parent only for layout params; the adapter shows it
        // while the list is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        emptyTipsText = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        emptyTipsText.setText("暂无技师");

        technicianAdapter = new TechnicianAdapter(this, R.layout.item_evaluation, technicians);
        technicianAdapter.setEmptyView(emptyView);
        // Given pageSize, the same size sent as PageSize in each technician request.
        technicianAdapter.openLoadMore(pageSize, true);
        technicianAdapter.setOnLoadMoreListener(this);

        technicianAdapter.setOnItemClickListener(new ArtificerClickListener(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(technicianAdapter);
    }

    @Override
    protected void initData() {
        // Whichever reply arrives first in the chain stops this spinner; a successful shop reply
        // with shops turns it back on for the technician request.
        refreshLayout.setRefreshing(true);
        // District 0 is also what the first tab sends, so the first load covers every district of
        // the city.
        loadShops(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop:
                showStorePopup();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A short page may have switched load-more off; refresh switches it back on and restarts
        // at page 1.
        technicianAdapter.setLoadMoreEnabled(true);
        pageIndex = 1;
        if (selectedShop != null)
            loadShopTechnicians();
        else
            loadShops(0);
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex as it stands; the last successful full page has already advanced it.
        loadShopTechnicians();
    }

    private void bindStoreImage(ImageView img, String imgUrl) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Three equal squares fill the width left after 100 dp; a 1080 px screen where 100 dp is
        // 300 px gives (1080 - 300) / 3 = 260.
        int imgSize = (dm.widthPixels - DensityUtils.dpToPx(100.0F, dm.density)) / 3;
        img.getLayoutParams().width = imgSize;
        img.getLayoutParams().height = imgSize;
        if (!TextUtils.isEmpty(imgUrl)) {
            img.setVisibility(View.VISIBLE);
            // The size suffix is appended to the URL before formatting; any % in the URL itself is
            // doubled so that it is kept as it is rather than read as a format code.
            ImageLoaderHelper.displayImage(img, String.format(imgUrl.replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png", imgSize, imgSize));
        } else
            img.setVisibility(View.INVISIBLE);

        final ArrayList imageUrls = new ArrayList();
        imageUrls.add(imgUrl);

        img.setOnClickListener(new ImageListClickListener(this, imageUrls));
    }

    /**
     * 加载门店列表
     */
    void loadShops(int districtId) {
        // Shops come in a single page of up to 1000, so the popup never pages; LNG and LAT are
        // read from the application's stored location.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("IndustryType", 0);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", districtId);
        params.put("LNG", EnjoyBeautyApplication.longitude);
        params.put("LAT", EnjoyBeautyApplication.latitude);
        params.put("PageIndex", 1);
        params.put("PageSize", 1000);

        // The 2 passed here comes back as response.count; onEventMainThread(ShopListResponse)
        // ignores replies with any other count.
        JobQueue.addJob(new ShopListTask(params, 2));
    }

    /**
     * 加载指定门店的技师列表
     */
    final void loadShopTechnicians() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("IndustryType", 0);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        // DistrictID is 0 here; the shop filter is carried by ShopID.
        params.put("DistrictID", 0);
        // Reads selectedShop, so callers set it before calling.
        params.put("ShopID", selectedShop.getShopID());
        params.put("SortFlag", 0);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        ArtificerQueryTask task = new ArtificerQueryTask(params, this);
        // Stored before the task is queued, so the reference the reply is compared with is always
        // set first.
        latestReply = task.getEvent();
        JobQueue.addJob(task);
    }

    /**
     * 加载板块列表
     */
    private void loadDistricts() {
        City city = UserSession.getInstance().getCity();
        // The reply handler accepts only replies whose extra is this fragment, which is passed
        // here.
        JobQueue.addJob(new DistrictListTask(city.getCityID(), this));
    }

    /**
     * 门店列表弹窗
     */
    private void showStorePopup() {
        // The popup, its list and its adapter are built once and reused; later calls only reload
        // districts if needed and show it.
        if (popupWindow == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.popup_store, null);
            // Inflated against the popup's root only for layout params; the shop adapter shows it
            // while shops is empty.
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) view, false);

            tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_title_strip);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            TextView emptyTipsText = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
            emptyTipsText.setText("该地区暂无门店");
            emptyTipsText.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            shopAdapter = new StorePopupAdapter(this, R.layout.item_store_mini, shops);
            shopAdapter.setOnItemClickListener(new StoreClickListener(this));
            shopAdapter.setEmptyView(emptyView);
            recyclerView.setAdapter(shopAdapter);
            shopAdapter.notifyDataSetChanged();

            popupWindow = new BottomPopup(getActivity(), view);
            // The dismiss listener reverses the dimming applied just before show.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }

        // Districts are loaded only once, and again after they are cleared by a CityChangedEvent
        // event.
        if (districts.isEmpty())
            loadDistricts();

        // Dims the window from full to half alpha while the popup is open.
        animateAlpha(1.0f, 0.5f);
        popupWindow.show(findView(R.id.ll_shop));
    }

    final void bindShopInfo() {
        ImageLoaderHelper.displayImage(storeImage, selectedShop.getImageUrl());
        storeNameText.setText(selectedShop.getShopName());
        storeDirText.setText("地址: " + selectedShop.getAddress());
        // Distance is divided by 1000.0 before formatting, so 2350 becomes 2.35.
        locationText.setText(String.format(getString(R.string.distance_float), selectedShop.getDistance() / 1000.0));
    }

    public void onEventMainThread(ShopListResponse response) {
        // Only the reply to loadShops' task, tagged 2, is handled here.
        if (response.count != 2)
            return;

        refreshLayout.setRefreshing(false);
        if (response.success) {
            // A district tab pick only replaces the popup's shop list; the selected shop and its
            // technicians stay as they are.
            if (filterByDistrict) {
                filterByDistrict = false;
                shops.clear();
                shops.addAll(response.shops);
                shopAdapter.notifyDataSetChanged();
            } else {
                // On a (re)load the popup's shops are replaced, the nearest listed shop is chosen
                // and its technicians are requested straight away.
                if (!response.shops.isEmpty()) {
                    shops.clear();
                    shops.addAll(response.shops);
                    selectedShop = response.shops.get(0);
                    bindShopInfo();
                    refreshLayout.setRefreshing(true);
                    loadShopTechnicians();
                } else
                    ToastUtils.showShort("暂无数据");
            }
        } else
            ToastUtils.showShort(response.message);
    }

    public void onEventMainThread(ArtificerListWithTagResponse response) {
        // Responses are matched to this fragment instance through extra, and to its latest request;
        // others are dropped.
        if (response.extra != this || response != latestReply)
            return;

        // Stops the spinner for first-page loads and load-more pages alike.
        refreshLayout.setRefreshing(false);
        if (response.success) {
            // Page 1 replaces the list and later pages append; after a refresh pageIndex is 1, so
            // the old technicians are dropped first.
            if (pageIndex == 1)
                technicians.clear();
            technicians.addAll(response.artificers);
            technicianAdapter.notifyDataChangedAfterLoadMore(true);
            // A short page ends paging: with pageSize 10, 7 results switch load-more off and keep
            // pageIndex, while 10 results move pageIndex on to the next page.
            if (response.artificers.size() < pageSize)
                technicianAdapter.setLoadMoreEnabled(false);
            else
                pageIndex++;
        } else {
            // On failure pageIndex is unchanged, so the next load-more asks for the same page
            // again.
            technicianAdapter.notifyDataChangedAfterLoadMore(false);
            ToastUtils.showShort(response.message);
        }
    }

    public void onEventMainThread(AreaListWithTagResponse response) {
        // District replies meant for other instances are ignored.
        if (response.extra != this)
            return;

        if (response.success) {
            // A fresh ViewPager with placeholder fragments only gives the tab strip its tabs; tab
            // selection drives loading through DistrictPageChangeListener.
            ViewPager viewPager = new ViewPager(getActivity());
            ArrayList<Fragment> fragments = new ArrayList<Fragment>();
            // One more tab than areas because index 0 is the all tab, so 3 areas give 4 tabs.
            String[] tabNames = new String[response.areas.size() + 1];

            fragments.add(new Fragment());
            tabNames[0] = "全部";
            for (int i = 0; i < response.areas.size(); i++) {
                fragments.add(new Fragment());
                Area area = response.areas.get(i);
                tabNames[i + 1] = area.getAreaName();

                District district = new District();
                // Each area becomes a District with the same ID and name, appended in tab order.
                district.setDistrictID(area.getAreaID());
                district.setDistrictName(area.getAreaName());
                districts.add(district);
            }

            viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, tabNames));
            tabStrip.setViewPager(viewPager);
            tabStrip.setVisibility(View.VISIBLE);
            viewPager.addOnPageChangeListener(new DistrictPageChangeListener(this));
        } else {
            // On failure the tab strip is hidden and districts stays empty, so the next popup
            // opening asks again.
            tabStrip.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(CityChangedEvent event) {
        // Clearing districts makes the next popup opening reload them for the new city; clearing
        // selectedShop makes onRefresh reload shops instead of the technicians of a shop from the
        // old city.
        districts.clear();
        selectedShop = null;

        onRefresh();
    }
}
