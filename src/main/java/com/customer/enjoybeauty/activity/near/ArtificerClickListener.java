/*
 * Opens the detail screen of the technician whose row is tapped in NearTechnicianFragment's list.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.Navigator;

class ArtificerClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final NearTechnicianFragment fragment;

    ArtificerClickListener(NearTechnicianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes technicians, the list behind the adapter this listener is set on, so
        // row n opens technicians[n].
        Artificer artificer = fragment.technicians.get(position);
        Navigator.openArtificerDetail(fragment.getActivity(), artificer.getArtificerID());
    }
}
