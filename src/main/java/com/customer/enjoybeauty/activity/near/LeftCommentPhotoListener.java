/*
 * Opens the photo preview for a comment's three-photo list at index 0, the left photo, using the
 * activity of the fragment that owns the adapter.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class LeftCommentPhotoListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final ArrayList photos;

    LeftCommentPhotoListener(CommentAdapter adapter, ArrayList photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        Navigator.previewPhotos(adapter.fragment.getActivity(), photos, 0);
    }
}
