package com.customer.enjoybeauty.activity;

import android.view.View;

import com.jiewai.wanmeiyouyue.R;

class PhotoSwipeListener implements e.a.a.a.f.g {

    final PhotoActivity.PhotoPagerAdapter owner;

    PhotoSwipeListener(PhotoActivity.PhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(View view, float x, float y) {
        owner.activity.finish();
        owner.activity.overridePendingTransition(0, R.anim.anim_zoom_out);
    }

}
