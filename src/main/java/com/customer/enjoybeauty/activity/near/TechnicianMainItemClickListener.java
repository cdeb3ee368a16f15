package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.Navigator;

/**
 * Opens the item detail and then closes the host activity, so pressing back does not return here.
 */
class TechnicianMainItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final TechnicianMainFragment owner;
    TechnicianMainItemClickListener(TechnicianMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes serviceItems directly. This assumes the adapter already subtracts the
        // header row from the position.
        ServiceItem item = owner.serviceItems.get(position);
        // The detail screen is started before finish(), while the host activity is still alive to
        // launch it.
        Navigator.openServiceItemDetail(owner.getActivity(), item.getServiceItemID());
        owner.getActivity().finish();
    }
}
