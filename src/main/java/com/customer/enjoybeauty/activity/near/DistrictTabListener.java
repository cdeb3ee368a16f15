/*
 * Restarts NearStoreFragment's shop list from page 1 for the district of the selected tab; the
 * scroll callbacks are empty.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v4.view.ViewPager;

import com.customer.enjoybeauty.entity.District;

class DistrictTabListener implements ViewPager.OnPageChangeListener {

    final NearStoreFragment fragment;

    DistrictTabListener(NearStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 stands for district 0; any other position n reads districts[n-1], so position
        // 1 uses the first district.
        if (position == 0)
            fragment.districtId = 0;
        else
            fragment.districtId = fragment.districts.get(position - 1).getDistrictID();

        // The page index is reset and the spinner shown before requestShops runs.
        fragment.pageIndex = 1;
        fragment.refreshLayout.setRefreshing(true);
        fragment.requestShops();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
