/*
 * Opens the service item detail for the tapped card, finding its ID by position in
 * ServiceItemFragment's items list, which ServiceItemAdapter renders.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;

import com.customer.enjoybeauty.Navigator;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;

class ServiceItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ServiceItemFragment fragment;

    ServiceItemClickListener(ServiceItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Navigator.openServiceItemDetail(fragment.getActivity(), fragment.items.get(position).getServiceItemID());
    }
}
