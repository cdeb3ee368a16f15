/*
 * Opens the photo preview for a fixed list of image URLs, starting at the first one, when the
 * bound view is tapped.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class ImageListClickListener implements View.OnClickListener {

    final NearTechnicianFragment fragment;
    /**
     * Raw list as given by the caller; bindStoreImage passes one URL.
     */
    final ArrayList imageUrls;

    ImageListClickListener(NearTechnicianFragment fragment, ArrayList imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        Navigator.previewPhotos(fragment.getActivity(), imageUrls, 0);
    }

}
