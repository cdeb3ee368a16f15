/*
 * Reloads the store popup's shop list for the district tab the user selects in
 * NearTechnicianFragment; the scroll callbacks do nothing.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v4.view.ViewPager;

import com.customer.enjoybeauty.entity.District;

class DistrictPageChangeListener implements ViewPager.OnPageChangeListener {

    final NearTechnicianFragment fragment;

    DistrictPageChangeListener(NearTechnicianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int districtID;
        // Tab 0 is the all tab and sends district 0; tab n maps to districts[n-1], so tab 2 uses
        // districts[1].
        if (position == 0)
            districtID = 0;
        else
            districtID = fragment.districts.get(position - 1).getDistrictID();

        // Set before loadShops so the reply only refreshes the popup list and keeps the selected
        // shop.
        fragment.filterByDistrict = true;
        fragment.loadShops(districtID);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
