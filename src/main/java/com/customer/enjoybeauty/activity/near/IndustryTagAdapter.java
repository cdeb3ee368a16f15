/*
 * Turns each ShopIndustry into a text tag for a FlowLayout, inflating it through the activity
 * reached from the owning StoreAdapter's owner.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.entity.ShopIndustry;
import com.jiewai.wanmeiyouyue.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class IndustryTagAdapter extends TagAdapter<ShopIndustry> {

    final StoreAdapter owner;

    IndustryTagAdapter(StoreAdapter owner, List<ShopIndustry> list) {
        super(list);
        this.owner = owner;
    }

    @Override
    public View getView(FlowLayout parent, int position, ShopIndustry item) {
        // Inflated with attachToRoot false so the FlowLayout adds the view itself; every tag gets
        // a freshly inflated view.
        TextView tv = (TextView) owner.owner.getActivity().getLayoutInflater().inflate(R.layout.item_flow_layout,
                parent, false);
        tv.setText(item.getIndustryName());
        return tv;
    }

}
