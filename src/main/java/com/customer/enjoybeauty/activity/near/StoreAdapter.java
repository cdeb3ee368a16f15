/*
 * Binds one Shop to a list row: a store image requested at twice the screen width and twice the
 * store_height dimension, then the name, distance, address and a tag flow of its industry types.
 */
package com.customer.enjoybeauty.activity.near;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.entity.ShopIndustry;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

class StoreAdapter extends BaseRecyclerAdapter<Shop> {


    final NearStoreFragment owner;
    StoreAdapter(NearStoreFragment owner, int layoutResId, List<Shop> data) {
        super(layoutResId, data);
        this.owner = owner;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, Shop item) {
        ImageView imageView = helper.getView(R.id.img_store);
        int width = owner.getResources().getDisplayMetrics().widthPixels;
        int height = owner.getResources().getDimensionPixelSize(R.dimen.store_height);
        // String.valueOf turns a null URL into the text null instead of throwing, and doubled
        // percent signs keep String.format from reading them as placeholders.
        String urlTemplate = String.valueOf(item.getImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        ImageLoaderHelper.displayImage(imageView, String.format(urlTemplate, 2*width, 2*height));
        helper.setText(R.id.tv_store_name, item.getShopName());
        // Distance is divided by 1000 and shown with one decimal, so 2300 becomes 2.3Km.
        helper.setText(R.id.tv_location, String.format("%.1fKm", item.getDistance()/1000.0));
        helper.setText(R.id.tv_store_dir, "地址: " + item.getAddress());
        TagFlowLayout flowLayout = helper.getView(R.id.flow_layout);
        List<ShopIndustry> shopIndustries = item.getIndustryTypeList();
        flowLayout.setAdapter(new IndustryTagAdapter(this, shopIndustries));
    }
}
