/*
 * Opens the category page for a tapped category. It passes the fragment's current industry ID and
 * the category ID found by position in the list IndustryAdapter renders.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;

class IndustryClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final HomeFragment fragment;

    IndustryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Navigator.openCategory(fragment.getActivity(), fragment.industry.getID(), fragment.categories.get(position).getID());
    }
}
