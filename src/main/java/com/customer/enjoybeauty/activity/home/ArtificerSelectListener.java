/*
 * Keeps a single selected technician row on the list activity. A click clears the selected flag on
 * the row stored earlier, marks this row selected, and stores the row and the technician's ID on
 * the activity.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import com.customer.enjoybeauty.entity.Artificer;

class ArtificerSelectListener implements View.OnClickListener {
    final ArtificerFilterAdapter adapter;
    final LinearLayout layout;
    final Artificer artificer;

    ArtificerSelectListener(ArtificerFilterAdapter adapter, LinearLayout layout, Artificer artificer) {
        this.adapter = adapter;
        this.layout = layout;
        this.artificer = artificer;
    }

    @Override
    public void onClick(View v) {
        // The check is null on the first pick, when no row has been stored yet.
        if (adapter.activity.selectedArtificerView != null)
            adapter.activity.selectedArtificerView.setSelected(false);
        layout.setSelected(true);
        adapter.activity.selectedArtificerView = layout;
        // The previous technician ID is overwritten, so only the latest pick is kept.
        adapter.activity.artificerId = artificer.getArtificerID();
    }
}
