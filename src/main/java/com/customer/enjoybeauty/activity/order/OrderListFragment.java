/*
 * Builds the order screen as a tab strip over a ViewPager, with one OrderTabFragment per title.
 * Each fragment gets its order type through the ARG_ORDER_TYPE argument, matched to its title by
 * position.
 */
package com.customer.enjoybeauty.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;

/**
 * Order tabs: 全部, 进行中, 待评价. Each tab is an OrderTabFragment.
 */
public class OrderListFragment extends BaseFragment {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    /**
     * The length of this array sets both the tab count and the offscreen page limit.
     */
    private String[] titles = new String[]{"全部", "进行中", "待评价"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        setTitle("我的订单");
        initViews();
    }

    @Override
    protected void initData() {

    }

    private void initViews() {
        tabStrip = findView(R.id.pager_title_strip);
        viewPager = findView(R.id.sub_pager);

        // A limit equal to the tab count keeps all three pages in memory instead of recreating
        // pages that scroll out of range.
        viewPager.setOffscreenPageLimit(titles.length);

        initFragments();
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabStrip.setViewPager(viewPager);
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        for (int j=0; j< titles.length; j++) {
            Fragment fragment = new OrderTabFragment();
            Bundle bundle = new Bundle();
            // The case order must follow titles: index 0 is all, 1 pending, 2 done. A title with
            // no matching case gets an empty bundle.
            switch (j) {
                case 0:
                    bundle.putInt(OrderTabFragment.ARG_ORDER_TYPE, OrderTabFragment.ORDER_TYPE_ALL);
                    break;
                case 1:
                    bundle.putInt(OrderTabFragment.ARG_ORDER_TYPE, OrderTabFragment.ORDER_TYPE_PENDING);
                    break;
                case 2:
                    bundle.putInt(OrderTabFragment.ARG_ORDER_TYPE, OrderTabFragment.ORDER_TYPE_DONE);
                    break;
                default:
                    break;
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }


}
