/*
 * Opens the detail page of the technician whose row in the favourites list was tapped.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Artificer;

class ArtificerClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final FavoriteTechnicianFragment fragment;

    ArtificerClickListener(FavoriteTechnicianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The adapter position is used as an index into the fragment's items list, so that list
        // must be in the same order as the rows.
        Artificer artificer = fragment.items.get(position);

        Navigator.openArtificerDetail(fragment.getActivity(), artificer.getArtificerID());

    }

}
