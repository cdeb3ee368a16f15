/*
 * Binds each service category to a text view that shows its name. The view gets a click listener
 * holding this adapter, the view and the category, so a click can mark the view selected and store
 * the category ID on the list activity.
 */
package com.customer.enjoybeauty.activity.home;

import android.content.Context;
import android.widget.TextView;

import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.ListViewHolder;
import com.customer.enjoybeauty.entity.ServiceCategory;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class ServiceCategoryAdapter extends BaseListAdapter<ServiceCategory> {

    final ItemListActivity activity;

    ServiceCategoryAdapter(ItemListActivity activity, Context context, List<ServiceCategory> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindData(ListViewHolder holder, ServiceCategory serviceCategory) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(serviceCategory.getName());
        // A fresh listener on each bind keeps a recycled view tied to the category it now shows.
        tvName.setOnClickListener(new CategoryClickListener(this, tvName, serviceCategory));
    }
}
