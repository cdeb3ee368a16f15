package com.customer.enjoybeauty.activity.near;

import android.view.View;

import com.a.a.a.a.b_2;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.ServiceItem;

class ServiceItemClickListener implements b_2.d_2 {
    final TechnicianServiceFragment fragment;

    ServiceItemClickListener(TechnicianServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, int position) {
        ServiceItem item = fragment.serviceItems.get(position);
        Navigator.openServiceItemDetail(fragment.getActivity(), item.getServiceItemID());
        // Finishing the host after opening the item means the back button skips the technician
        // page.
        fragment.getActivity().finish();
    }
}
