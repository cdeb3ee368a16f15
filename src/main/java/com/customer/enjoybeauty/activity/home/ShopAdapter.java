package com.customer.enjoybeauty.activity.home;

import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.i;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class ShopAdapter extends b_2<Shop>{
    final ItemListActivity activity;

    ShopAdapter(ItemListActivity activity, int layoutResId, List<Shop> data)
    {
        super(layoutResId,data);
        this.activity = activity;
    }

    @Override
    protected void a(i viewHolder, Shop item)
    {
        ImageLoaderHelper.displayImage3((ImageView) viewHolder.d(R.id.img_store), item.getImageUrl());
        viewHolder.a(R.id.tv_store_name, item.getShopName());
        // Distance is divided by 1000.0, so a value of 2500 is shown as 2.5 in the float format.
        viewHolder.a(R.id.tv_location, String.format(activity.getString(R.string.distance_float), item.getDistance()/1000.0));
        viewHolder.a(R.id.tv_store_dir, "地址: " + item.getAddress());
    }
}
