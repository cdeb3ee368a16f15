/*
 * Opens the photo preview over the given list starting at index 0, using the
 * StoreTechnicianListActivity itself as the context.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class StoreHeaderPhotoListener implements View.OnClickListener {
    final StoreTechnicianListActivity activity;
    final ArrayList photos;

    StoreHeaderPhotoListener(StoreTechnicianListActivity activity, ArrayList photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        Navigator.previewPhotos(activity, photos, 0);
    }
}
