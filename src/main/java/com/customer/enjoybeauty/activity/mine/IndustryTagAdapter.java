package com.customer.enjoybeauty.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.entity.ShopIndustry;
import com.jiewai.wanmeiyouyue.R;
import com.zhy.view.flowlayout.b_2;
import com.zhy.view.flowlayout.d_2;

import java.util.List;

class IndustryTagAdapter extends d_2<ShopIndustry> {
    final ShopAdapter adapter;

    IndustryTagAdapter(ShopAdapter adapter, List<ShopIndustry> list) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    public View a(b_2 parent, int position, ShopIndustry item) {
        // Inflated with the parent but not attached; the flow layout adds the view itself.
        TextView tv = (TextView) adapter.fragment.getActivity()
                .getLayoutInflater()
                .inflate(R.layout.item_flow_layout,
                        parent, false);
        tv.setText(item.getIndustryName());
        return tv;
    }
}
