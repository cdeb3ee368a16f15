/*
 * Hosts two pages, nearby stores and nearby technicians, switched by a radio group above a
 * ViewPager. Checking the store button moves the pager to page 0 and the technician button to page
 * 1. The fragment's arguments can preselect a tab each time it resumes or becomes visible again.
 */
package com.customer.enjoybeauty.activity.near;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;

public class NearFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public static final int STORE_PAGE = 1;
    public static final int TECHNICIAN_PAGE = 2;
    public static final int DEFAULT_PAGE = 3;
    public static final String PAGE_KEY = "page";

    public static final int STORE_TAB = 1;
    public static final int TECHNICIAN_TAB = 2;
    public static final int DEFAULT_TAB = 3;


    /**
     * Package-private, so other classes in this package can reach it.
     */
    RadioGroup titleGroup;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findView(R.id.view_pager);
        titleGroup = (RadioGroup) findView(R.id.title_group);
        titleGroup.setOnCheckedChangeListener(this);
        // The listener is set before this check, so the initial check already goes through
        // onCheckedChanged.
        titleGroup.check(R.id.store);
        ArrayList<Fragment> fragments = new ArrayList<>();
        NearStoreFragment storeFragment = new NearStoreFragment();
        NearTechnicianFragment technicianFragment = new NearTechnicianFragment();
        fragments.add(storeFragment);
        fragments.add(technicianFragment);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, new String[] {"", ""}));
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the argument-selected tab on resume too, not only when a hidden fragment is
        // shown again.
        onHiddenChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The fallback DEFAULT_PAGE (3) matches neither branch, so without a page key the
                // current tab is left as it is.
                if (bundle.getInt(PAGE_KEY, DEFAULT_PAGE) == STORE_PAGE) {
                    titleGroup.check(R.id.store);
                } else if (bundle.getInt(PAGE_KEY, DEFAULT_PAGE) == TECHNICIAN_PAGE) {
                    titleGroup.check(R.id.technician);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.technician:
                viewPager.setCurrentItem(1);
                break;
            case R.id.store:
                viewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }
}
