/*
 * Opens the photo preview on the owner's activity with the whole album list and the tapped
 * position, so the same list must back the grid for positions to match.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;
import android.widget.AdapterView;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final TechnicianProfileFragment owner;
    final ArrayList photoUrls;

    PhotoItemClickListener(TechnicianProfileFragment owner, ArrayList photoUrls) {
        this.owner = owner;
        this.photoUrls = photoUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Navigator.previewPhotos(owner.getActivity(), photoUrls, position);
    }
}
