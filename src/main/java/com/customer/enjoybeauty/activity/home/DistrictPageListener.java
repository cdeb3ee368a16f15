/*
 * Reloads the list activity's shops whenever the district pager selects a page. Scroll progress
 * and scroll state changes are ignored.
 */
package com.customer.enjoybeauty.activity.home;

import android.support.v4.view.ViewPager;

import com.customer.enjoybeauty.entity.District;

class DistrictPageListener implements ViewPager.OnPageChangeListener {

    final ItemListActivity activity;

    DistrictPageListener(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    // Page 0 stands for all districts; later pages map to the district list shifted by one.
    @Override
    public void onPageSelected(int location) {
        // For example, page 3 reads districts.get(2). Page 0 passes ID 0. The pager therefore
        // needs exactly one more page than the districts list, or get will go out of range.
        int districtId = location == 0 ? 0 : activity.districts.get(location - 1).getDistrictID();
        activity.loadShopsByDistrict(districtId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
