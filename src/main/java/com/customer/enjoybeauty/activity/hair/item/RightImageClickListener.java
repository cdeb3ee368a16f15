/*
 * Opens the photo preview for a comment's three image URLs, starting at index 2, the right slot.
 * It uses the activity of the adapter's fragment to launch the preview.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class RightImageClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final ArrayList imageUrls;

    RightImageClickListener(CommentAdapter adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        Navigator.previewPhotos(adapter.fragment.getActivity(), imageUrls, 2);
    }
}
