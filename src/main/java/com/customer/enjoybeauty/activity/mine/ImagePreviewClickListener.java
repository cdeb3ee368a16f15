/*
 * On a click, opens the photo previewer from the fragment's activity with the stored image list.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {

    final FavoriteTechnicianFragment fragment;
    final ArrayList images;

    ImagePreviewClickListener(FavoriteTechnicianFragment fragment, ArrayList images) {
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        // The preview always opens at the first image, whichever image was tapped.
        Navigator.previewPhotos(fragment.getActivity(), images, 0);
    }

}
