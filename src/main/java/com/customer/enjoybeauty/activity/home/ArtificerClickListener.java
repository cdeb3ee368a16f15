/*
 * Opens the detail page for the tapped artificer, finding its ID by position in HomeFragment's
 * artificers list, which is the list ArtificerAdapter renders, so positions line up.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;

class ArtificerClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final HomeFragment fragment;

    ArtificerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Navigator.openArtificerDetail(fragment.getActivity(), fragment.artificers.get(position).getArtificerID());
    }
}
