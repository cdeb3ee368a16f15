/*
 * Opens the detail page of the tapped service card.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.ServiceItem;

class ServiceItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final FavoriteServiceFragment fragment;

    ServiceItemClickListener(FavoriteServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is looked up in the fragment's items, the list the adapter was given. That
        // item's ServiceItemID goes to Navigator.
        ServiceItem item = fragment.items.get(position);
        Navigator.openServiceItemDetail(fragment.getActivity(), item.getServiceItemID());
    }
}
