/*
 * Builds the home screen: a city label, an advert banner, a horizontal row of service categories,
 * a two-column artificer grid and a pager of per-industry ServiceItemFragment tabs. initView wires
 * adapters to the lists held here, and initData queues advert, industry and version jobs on
 * JobQueue. Their replies come back through the onEventMainThread handlers. The industry reply
 * picks the first industry, builds the tabs once, and queues the category and artificer searches
 * that fill the remaining lists. The helper adapters and listeners read categories, artificers and
 * industry directly, so the lists are cleared and refilled in place rather than replaced.
 */
package com.customer.enjoybeauty.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.activity.SelectCityActivity;
import com.customer.enjoybeauty.activity.near.NearFragment;
import com.customer.enjoybeauty.adapter.BannerAdapter;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.dialog.UpdateDialog;
import com.customer.enjoybeauty.entity.Advert;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.City;
import com.customer.enjoybeauty.entity.Industry;
import com.customer.enjoybeauty.entity.ServiceCategory;
import com.customer.enjoybeauty.response.ArtificerSearchResponse;
import com.customer.enjoybeauty.response.AdvertListResult;
import com.customer.enjoybeauty.response.NetworkStateEvent;
import com.customer.enjoybeauty.response.IndustryListResponse;
import com.customer.enjoybeauty.response.CityChangedEvent;
import com.customer.enjoybeauty.response.ServiceCategoryListResponse;
import com.customer.enjoybeauty.response.VersionLogResponse;
import com.customer.enjoybeauty.task.ArtificerSearchTask;
import com.customer.enjoybeauty.task.IndustryListTask;
import com.customer.enjoybeauty.task.LoadAdvertTask;
import com.customer.enjoybeauty.task.ServiceCategoryTask;
import com.customer.enjoybeauty.task.VersionTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.util.ValueFormatter;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.customer.enjoybeauty.view.IconPageIndicator;
import com.customer.enjoybeauty.view.autoScrollViewPager.AutoScrollViewPager;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private TextView locationView;
    private AutoScrollViewPager bannerPager;
    private IconPageIndicator indicator;
    private RecyclerView categoryRecycler;
    private RecyclerView artificerRecycler;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    /**
     * Shared with HomeBannerAdapter, which keeps this same list object, so AdvertListResult
     * refills it in place.
     */
    private List<Advert> adverts = new ArrayList<>();
    private BannerAdapter<Advert> bannerAdapter;

    private BaseRecyclerAdapter<ServiceCategory> industryAdapter;
    private BaseRecyclerAdapter<Artificer> artificerAdapter;

    /**
     * Package-private so IndustryClickListener and ArtificerClickListener can map a tapped
     * position back to its entry.
     */
    List<ServiceCategory> categories = new ArrayList<>();
    List<Artificer> artificers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.tv_location, R.id.img_bar_code, R.id.tv_more_artificer);
        locationView = findView(R.id.tv_location);
        bannerPager = findView(R.id.banner_pager);
        indicator = findView(R.id.indicator);

        categoryRecycler = findView(R.id.recycler_view_category);
        artificerRecycler = findView(R.id.recycler_view_artificer);

        viewPager = findView(R.id.view_pager);

        // The adapters are bound to the still-empty lists here. Later replies fill those lists and
        // notify the adapters.
        bannerAdapter = new HomeBannerAdapter(this, getActivity(), adverts);
        bannerPager.setAdapter(bannerAdapter);

        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        industryAdapter = new IndustryAdapter(this, R.layout.item_industry, categories);
        industryAdapter.setOnItemClickListener(new IndustryClickListener(this));
        categoryRecycler.setAdapter(industryAdapter);

        artificerRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The decoration's span count of 2 matches the GridLayoutManager's two columns, so the
        // spacing lines up with the grid.
        artificerRecycler.addItemDecoration(new GridSpacingDecoration(2, getResources().getDimensionPixelSize(R.dimen.item_space), true, false));

        artificerAdapter = new ArtificerAdapter(this, R.layout.item_home_artificer, artificers);
        artificerAdapter.setOnItemClickListener(new ArtificerClickListener(this));
        artificerRecycler.setAdapter(artificerAdapter);

    }

    @Override
    protected void initData() {
        City city = UserSession.getInstance().getCity();
        locationView.setText(city.getCityName());

        // The advert and industry handlers both call hideLoading, so whichever reply arrives first
        // hides the indicator.
        showLoading(null);

        JobQueue.addJob(new LoadAdvertTask(1));
        JobQueue.addJob(new IndustryListTask());
        //获取应用最新版本信息
        JobQueue.addJob(new VersionTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                Navigator.open(getActivity(), SelectCityActivity.class);
                break;
            case R.id.img_bar_code:
                // Request code 1007 is the one onActivityResult matches to read the scan result.
                Navigator.openScanner(getActivity(), 1007);
                break;
            case R.id.tv_more_artificer:
                Navigator.openArtificerList(getActivity(), NearFragment.TECHNICIAN_PAGE);
                break;
        }
    }

    private void setupIndustryTabs(List<Industry> industries) {
        // Builds one ServiceItemFragment per industry, each given that industry's ID as an
        // argument. Tab titles are added in the same order, so page i shows industry i.
        fragments = new ArrayList<>();
        List<String> stringList = new ArrayList<String>();
        for (Industry item : industries) {
            ServiceItemFragment fragment = new ServiceItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ServiceItemFragment.ARG_INDUSTRY_ID, item.getID());
            fragment.setArguments(bundle);

            fragments.add(fragment);
            stringList.add(item.getName());
        }
        String[] names = new String[stringList.size()];

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, stringList.toArray(names)));
        // Setting the offscreen limit to the industry count keeps every tab's page alive once
        // created. For example, with 4 industries, up to 4 pages on each side are retained.
        viewPager.setOffscreenPageLimit(industries.size());
    }

    /**
     * Holds the first industry of the latest non-empty industry reply and stays null until one
     * arrives. loadHomeData and IndustryClickListener read it.
     */
    Industry industry;

    private void loadHomeData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The artificer search filters by the current industry and city, with district, shop and
        // sort flag all sent as 0.
        params.put("IndustryType", industry.getID());
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("ShopID", 0);
        params.put("SortFlag", 0);
        JobQueue.addJob(new ArtificerSearchTask(params));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1007:
                    String result = data.getStringExtra("result");
                    // TextUtils.isEmpty skips both a null and an empty scan result.
                    if (!TextUtils.isEmpty(result)) {
                        if (result.startsWith("")) {
                            String id = result.substring("".length(), result.length());
                            Navigator.openArtificerDetail(getActivity(), Long.parseLong(id));
                        } else if (result.startsWith("")) {
                            String id = result.substring("".length(), result.length());
                            Navigator.openShopDetail(getActivity(), Long.parseLong(id));
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public void onEventMainThread(VersionLogResponse response) {
        // VersionTask was given this fragment, so replies meant for other requesters are ignored
        // here.
        if (response.extra != this) {
            return;
        }

        if (response.success) {

            try {
                // Both versions are lower-cased before comparing, and the dialog shows only when
                // the server's version compares greater. Any failure in the package lookup or the
                // comparison is caught and just logged.
                String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName.toLowerCase();
                if (ValueFormatter.compareVersions(response.versionLog.getNewVersion().toLowerCase(), version) > 0) {
                    UpdateDialog dialog = new UpdateDialog(getActivity(), response.versionLog);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void onEventMainThread(CityChangedEvent event) {
        // Updates the label and requeues the industry and advert jobs. Existing tabs are kept
        // because fragments is already set, and each ServiceItemFragment handles this same event
        // itself.
        City city = UserSession.getInstance().getCity();
        locationView.setText(city.getCityName());
        JobQueue.addJob(new IndustryListTask());
        JobQueue.addJob(new LoadAdvertTask(1));

    }

    public void onEventMainThread(IndustryListResponse response) {
        // Runs whether the reply succeeded or failed.
        hideLoading();
        if (response.success) {
            if (response.industries.size() > 0) {
                industry = response.industries.get(0);
                // Tabs are built only on the first successful reply. Later replies, after a city
                // change or reconnect, still update industry, categories and artificers.
                if (fragments == null) {
                    setupIndustryTabs(response.industries);
                }
                // The task carries this fragment so the category handler can match the reply by
                // extra.
                JobQueue.addJob(new ServiceCategoryTask(industry.getID(), this));
                loadHomeData();
            } else {
                ToastUtils.showShort("获取行业数据失败");
            }
        } else {
            ToastUtils.showShort(response.message);
        }
    }

    public void onEventMainThread(AdvertListResult result) {
        hideLoading();
        if (result.success) {
            // Refilled in place because the banner adapter holds this list. The indicator is then
            // re-attached at page 0, and auto-scroll runs at 5000 ms.
            adverts.clear();
            adverts.addAll(result.adverts);
            bannerAdapter.notifyDataSetChanged();
            indicator.setViewPager(bannerPager, 0);
            bannerPager.startAutoScroll(5000);
        } else {
            ToastUtils.showLong(result.message);
        }
    }

    public void onEventMainThread(ServiceCategoryListResponse response) {
        if (response.extra != this) {
            return;
        }
        if (response.success) {
            categories.clear();
            categories.addAll(response.categories);
            industryAdapter.notifyDataSetChanged();

        }
    }

    public void onEventMainThread(ArtificerSearchResponse response) {
        // Unlike the category handler, this one does not check extra, so any
        // ArtificerSearchResponse posted refills the grid.
        if (response.success) {
            artificers.clear();
            artificers.addAll(response.artificers);

            artificerAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort("");
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        if (event.flag) {
            // Acts on reconnect only when some home data is missing. With no artificers it opens
            // city selection. Otherwise, for example with artificers loaded but no adverts, it
            // requeues both the industry and advert jobs.
            if (artificers.isEmpty() || categories.isEmpty() || adverts.isEmpty() || industry == null) {
                if (artificers.isEmpty()) {
                    Navigator.open(getActivity(), SelectCityActivity.class);
                } else {
                    JobQueue.addJob(new IndustryListTask());
                    JobQueue.addJob(new LoadAdvertTask(1));
                }
            }
        } else {
            ToastUtils.showShort("");
        }
    }
}
