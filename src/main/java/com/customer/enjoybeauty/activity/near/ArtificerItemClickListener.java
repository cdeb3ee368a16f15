/*
 * Handles taps on technician rows: it takes the technician at the tapped position from the
 * activity's artificers list and opens that technician's detail screen.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Artificer;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;

class ArtificerItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final StoreTechnicianListActivity activity;

    ArtificerItemClickListener(StoreTechnicianListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes activity.artificers directly, so that list must match the adapter's
        // rows.
        Artificer artificer = activity.artificers.get(position);
        Navigator.openArtificerDetail(activity, artificer.getArtificerID());
    }
}
