/*
 * List adapter for SelectCityActivity that fills each item_city row with one Area's name; the base
 * class is given the context, the items and the row layout.
 */
package com.customer.enjoybeauty.activity;

import android.content.Context;

import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.ListViewHolder;
import com.customer.enjoybeauty.entity.Area;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class SelectCityAdapter extends BaseListAdapter<Area> {

    final SelectCityActivity activity;

    /**
     * items is the activity's own areas list, so changes made to it in place show after
     * notifyDataSetChanged.
     */
    SelectCityAdapter(SelectCityActivity activity, Context context, List items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindData(ListViewHolder holder, Area area) {
        holder.setText(R.id.tv_item_city, area.getAreaName());
    }

}
