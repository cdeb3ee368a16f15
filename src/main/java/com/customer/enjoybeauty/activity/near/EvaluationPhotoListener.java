/*
 * Opens the photo preview from the fragment's activity over the list it was given, always starting
 * at the first entry; EvaluationFragment.loadImage gives it a one-photo list.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class EvaluationPhotoListener implements View.OnClickListener {
    final EvaluationFragment fragment;
    final ArrayList photos;

    EvaluationPhotoListener(EvaluationFragment fragment, ArrayList photos) {
        this.fragment = fragment;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        Navigator.previewPhotos(fragment.getActivity(), photos, 0);
    }
}
