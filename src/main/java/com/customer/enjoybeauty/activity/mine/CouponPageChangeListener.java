/*
 * Keeps the activity's two title tabs in step with the coupon pager: page 0 checks the enable tab,
 * and page 1 checks the disable tab. The activity must be the radio group's checked-change
 * listener, because that listener is put back after each check.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.view.ViewPager;

import com.jiewai.wanmeiyouyue.R;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener {

    final CouponActivity activity;

    CouponPageChangeListener(CouponActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is not used; only the page that is finally selected matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Sync the tab selection without re-triggering the checked-change callback
        switch (position) {
            // Positions other than 0 and 1 leave the tabs as they are.
            case 0:
                activity.titleGroup.setOnCheckedChangeListener(null);
                activity.titleGroup.check(R.id.enable);
                activity.titleGroup.setOnCheckedChangeListener(activity);
                break;
            case 1:
                activity.titleGroup.setOnCheckedChangeListener(null);
                activity.titleGroup.check(R.id.disable);
                activity.titleGroup.setOnCheckedChangeListener(activity);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
