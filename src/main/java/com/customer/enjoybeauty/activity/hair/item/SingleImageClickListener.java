/*
 * Opens the photo preview at index 0 for the one-element URL list that loadCommentImage builds. It
 * uses the fragment's activity, and CommentAdapter replaces this listener on comment rows.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class SingleImageClickListener implements View.OnClickListener {

    final CommentListFragment fragment;
    final ArrayList imageUrls;

    SingleImageClickListener(CommentListFragment fragment, ArrayList imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        Navigator.previewPhotos(fragment.getActivity(), imageUrls, 0);
    }
}
