/*
 * Opens the detail screen for the tapped service item, found by position in the fragment's
 * serviceItems list. It then finishes the hosting activity, which takes that activity off the back
 * stack.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.ServiceItem;

class ServiceItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final TechnicianServiceFragment fragment;

    ServiceItemClickListener(TechnicianServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ServiceItem item = fragment.serviceItems.get(position);
        Navigator.openServiceItemDetail(fragment.getActivity(), item.getServiceItemID());
        fragment.getActivity().finish();
    }
}
