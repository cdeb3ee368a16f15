package com.customer.enjoybeauty.activity.mine;

import android.app.Activity;
import android.view.View;

import com.a.a.a.a.b_2;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.Artificer;

class ArtificerClickListener implements b_2.d_2 {

    final FavoriteTechnicianFragment fragment;

    ArtificerClickListener(FavoriteTechnicianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, int position) {

        // position indexes fragment.items, so that list must stay in the same order as the
        // adapter's rows. The ID is widened to long.
        Artificer artificer = (Artificer) fragment.items.get(position);

        Navigator.openArtificerDetail((Activity) fragment.getActivity(), (long) artificer.getArtificerID());

    }

}
