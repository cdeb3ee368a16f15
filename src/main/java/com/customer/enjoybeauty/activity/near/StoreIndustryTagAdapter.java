/*
 * Turns each ShopIndustry into a text tag for a FlowLayout on StoreDetailActivity's screen.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.entity.ShopIndustry;
import com.jiewai.wanmeiyouyue.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class StoreIndustryTagAdapter extends TagAdapter<ShopIndustry> {

    final StoreDetailActivity activity;

    StoreIndustryTagAdapter(StoreDetailActivity activity, List<ShopIndustry> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, ShopIndustry item) {
        // Inflated with attachToRoot false so the FlowLayout adds the view itself; each position
        // gets a freshly inflated view.
        TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_flow_layout,
                parent, false);
        tv.setText(item.getIndustryName());
        return tv;
    }

}
