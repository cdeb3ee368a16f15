/*
 * Binds each shop in NearTechnicianFragment's store popup to a row with its picture, name,
 * distance and address.
 */
package com.customer.enjoybeauty.activity.near;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class StorePopupAdapter extends BaseRecyclerAdapter<Shop> {

    final NearTechnicianFragment fragment;

    StorePopupAdapter(NearTechnicianFragment fragment, int layoutResId, List<Shop> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder baseViewHolder, Shop shop) {
        ImageView storeImg = baseViewHolder.getView(R.id.img_store);
        ImageLoaderHelper.displayImage(storeImg, shop.getImageUrl());
        baseViewHolder.setText(R.id.tv_store_name, shop.getShopName());
        // Distance is divided by 1000.0 before the distance_float format, so 1500 goes into the
        // format as 1.5.
        baseViewHolder.setText(R.id.tv_location, String.format(fragment.getString(R.string.distance_float), shop.getDistance() / 1000.0));
        // Address follows the same fixed prefix the fragment's header uses.
        baseViewHolder.setText(R.id.tv_store_dir, "地址: " + shop.getAddress());
    }

}
