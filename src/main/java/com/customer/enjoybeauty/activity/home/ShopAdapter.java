/*
 * Binds shops into a recycler list with the store image, the name, the distance formatted in
 * thousandths and the address prefixed by "地址: ". The activity is kept only to read string
 * resources.
 */
package com.customer.enjoybeauty.activity.home;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class ShopAdapter extends BaseRecyclerAdapter<Shop>{
    final ItemListActivity activity;

    ShopAdapter(ItemListActivity activity, int layoutResId, List<Shop> data)
    {
        super(layoutResId,data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, Shop item)
    {
        ImageLoaderHelper.displayImage((ImageView) viewHolder.getView(R.id.img_store), item.getImageUrl());
        viewHolder.setText(R.id.tv_store_name, item.getShopName());
        // The distance is divided by 1000.0, so 2350 becomes 2.35 before the distance_float
        // pattern is applied. The floating-point divisor keeps the fraction that integer division
        // would drop.
        viewHolder.setText(R.id.tv_location, String.format(activity.getString(R.string.distance_float), item.getDistance()/1000.0));
        viewHolder.setText(R.id.tv_store_dir, "地址: " + item.getAddress());
    }
}
