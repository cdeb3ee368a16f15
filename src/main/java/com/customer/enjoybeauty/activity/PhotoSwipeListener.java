/*
 * Tap handler for photos in PhotoActivity's pager adapter: a tap anywhere on a photo closes the
 * activity reached through that adapter.
 */
package com.customer.enjoybeauty.activity;

import android.view.View;

import com.jiewai.wanmeiyouyue.R;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoSwipeListener implements PhotoViewAttacher.OnViewTapListener {

    final PhotoActivity.PhotoPagerAdapter owner;

    PhotoSwipeListener(PhotoActivity.PhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        owner.activity.finish();
        // Called right after finish so the exit uses anim_zoom_out; 0 gives the screen underneath
        // no enter animation.
        owner.activity.overridePendingTransition(0, R.anim.anim_zoom_out);
    }

}
