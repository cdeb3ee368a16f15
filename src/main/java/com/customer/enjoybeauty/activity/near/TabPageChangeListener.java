/*
 * Keeps the owning NearFragment's title selection in step with its pager: selecting page 0 checks
 * the store id and page 1 the technician id in titleGroup, while other pages change nothing and
 * scroll callbacks are ignored.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v4.view.ViewPager;

import com.jiewai.wanmeiyouyue.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NearFragment owner;
    TabPageChangeListener(NearFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position  == 0) {
            owner.titleGroup.check(R.id.store);
        } else if (position == 1) {
            owner.titleGroup.check(R.id.technician);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
