/*
 * Keeps PhotoActivity's page indicator in step with the ViewPager; only page selection does
 * anything, and the scroll callbacks are empty.
 */
package com.customer.enjoybeauty.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoActivity activity;

    PhotoPageChangeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so position + 1 and the size of urls are the arguments handed to
        // String.format.
        activity.indicatorText.setText(String.format("", position + 1, activity.urls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
