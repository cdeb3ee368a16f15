/*
 * Lists nearby shops for the session's city in a pull-to-refresh, load-more list, with a tab strip
 * of the city's districts above it. initView builds the list and an adapter over the shared shops
 * list, and initData, which needs those views, turns the spinner on and queues the first shop page
 * and the district list. Shop replies are appended to shops in place, with pageIndex tracking the
 * next page, and district replies rebuild the tab strip and fill districts. A refresh or a city
 * change restarts paging at page 1.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.response.AreaListWithTagResponse;
import com.customer.enjoybeauty.response.CityChangedEvent;
import com.customer.enjoybeauty.response.ShopListResponse;
import com.customer.enjoybeauty.task.DistrictListTask;
import com.customer.enjoybeauty.task.ShopListTask;
import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.entity.City;
import com.customer.enjoybeauty.entity.District;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearStoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    private PagerSlidingTabStrip tabStrip;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BaseRecyclerAdapter<Shop> storeAdapter = null;
    /**
     * The adapter is built over this very list, so replies change it in place and then notify the
     * adapter; it must not be replaced by a new list.
     */
    List<Shop> shops = new ArrayList<>();
    /**
     * Next page to ask for, starting at 1; it only moves on after a full page arrives.
     */
    int pageIndex = 1;
    /**
     * Page size sent to the server and also the end-of-list test: a reply with fewer shops than
     * this is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private ShopListResponse latestReply;
    /**
     * Sent as DistrictID; 0 at start and again after a city change.
     */
    int districtId = 0;

    List<District> districts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_store;
    }

    @Override
    protected void initView() {
        tabStrip = (PagerSlidingTabStrip) findView(R.id.pager_title_strip);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Inflated against the list's parent so its layout params resolve, but not attached to it.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText("暂无门店");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        storeAdapter = new StoreAdapter(this, R.layout.item_store, shops);
        storeAdapter.setOnItemClickListener(new ShopItemClickListener(this));
        storeAdapter.setEmptyView(emptyView);
        storeAdapter.openLoadMore(pageSize, true);
        storeAdapter.setOnLoadMoreListener(this);

        recyclerView.setAdapter(storeAdapter);

    }

    @Override
    protected void initData() {
        // The spinner goes on before the first request; only the handler for the matching shop
        // reply turns it off.
        refreshLayout.setRefreshing(true);
        requestShops();
        requestDistricts();
    }


    @Override
    public void onRefresh() {
        // A short last page may have switched load-more off, so it is opened again before paging
        // restarts.
        storeAdapter.openLoadMore(pageSize, true);
        // Reset before the request so that page 1 is asked for and the reply handler clears the
        // old shops.
        pageIndex = 1;
        requestShops();
        // Districts are only fetched again if none are held, as after a failed district reply or a
        // city change.
        if (districts.isEmpty()) {
            requestDistricts();
        }
    }

    @Override
    public void onLoadMore() {
        requestShops();
    }


    final void requestShops() {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", 0);
        // City, district and location are read at each call, so a refresh picks up their current
        // values; the session must hold a city.
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", districtId);
        params.put("LNG", EnjoyBeautyApplication.longitude);
        params.put("LAT", EnjoyBeautyApplication.latitude);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        // Tagged with 1 instead of this fragment. The handler matches count == 1 and this very
        // reply, so no other shop list lands here.
        ShopListTask task = new ShopListTask(params, 1);
        latestReply = task.getEvent();
        JobQueue.addJob(task);
    }

    private void requestDistricts() {
        City city = UserSession.getInstance().getCity();
        JobQueue.addJob(new DistrictListTask(city.getCityID(), this));
    }

    public void onEventMainThread(ShopListResponse response) {
        if (response.count == 1 && response == latestReply) {
            refreshLayout.setRefreshing(false);
            if (response.success) {
                if (pageIndex == 1) {
                    shops.clear();
                }
                shops.addAll(response.shops);
                storeAdapter.notifyDataChangedAfterLoadMore(true);
                // With pageSize 10, a reply of 10 shops moves pageIndex from 1 to 2; a reply of 4
                // turns load-more off and leaves pageIndex as it is.
                if (response.shops.size() < pageSize) {
                    storeAdapter.setLoadMoreEnabled(false);
                } else {
                    pageIndex++;
                }
            } else {
                ToastUtils.showShort(response.message);
                // pageIndex is not advanced, so the next load-more asks for the same page again.
                storeAdapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }

    public void onEventMainThread(AreaListWithTagResponse response) {
        if (response.extra == this) {
            if (response.success) {
                ViewPager viewPager = new ViewPager(getActivity());
                ArrayList<Fragment> fragments = new ArrayList<>();
                // One extra slot is kept for the all-areas tab at index 0, so tab i+1 shows area
                // i.
                String[] titles = new String[response.areas.size() + 1];

                fragments.add(new Fragment());
                titles[0] = "全部";

                // Areas are appended without clearing districts, so tab i+1 lines up with
                // districts entry i only if districts was empty before this reply.
                for (int i = 0; i < response.areas.size(); i++) {
                    fragments.add(new Fragment());
                    Area area = response.areas.get(i);
                    titles[i + 1] = area.getAreaName();

                    District district = new District();
                    district.setDistrictID(area.getAreaID());
                    district.setDistrictName(area.getAreaName());
                    districts.add(district);
                }

                TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
                viewPager.setAdapter(adapter);
                tabStrip.setViewPager(viewPager);
                tabStrip.setVisibility(View.VISIBLE);
                viewPager.addOnPageChangeListener(new DistrictTabListener(this));
            } else {
                // On failure the strip is hidden and districts stays as it was.
                tabStrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any CityChangedEvent (a new city) drops the districts and the chosen district and does a
     * full refresh, which then reloads the district tabs.
     */
    public void onEventMainThread(CityChangedEvent event) {
        districts.clear();
        districtId = 0;
        onRefresh();
    }
}
