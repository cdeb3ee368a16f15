/*
 * Turns a shop's industry list into tag views for a TagFlowLayout, one TextView per ShopIndustry
 * showing its industry name. ShopAdapter builds one for each bound shop row. The inflater is
 * reached through that adapter's fragment and activity.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.entity.ShopIndustry;
import com.jiewai.wanmeiyouyue.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class IndustryTagAdapter extends TagAdapter<ShopIndustry> {
    final ShopAdapter adapter;

    IndustryTagAdapter(ShopAdapter adapter, List<ShopIndustry> list) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    public View getView(FlowLayout parent, int position, ShopIndustry item) {
        // The root view of item_flow_layout must be a TextView, because the inflated view is cast
        // to one. It is inflated against the flow layout but not attached to it.
        TextView tv = (TextView) adapter.fragment.getActivity()
                .getLayoutInflater()
                .inflate(R.layout.item_flow_layout,
                        parent, false);
        tv.setText(item.getIndustryName());
        return tv;
    }
}
