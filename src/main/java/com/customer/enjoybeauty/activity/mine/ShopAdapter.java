/*
 * Fills one row per saved shop: a banner image, name, distance, address and a flow of industry
 * tags.
 */
package com.customer.enjoybeauty.activity.mine;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.entity.ShopIndustry;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

class ShopAdapter extends BaseRecyclerAdapter<Shop> {
    final FavoriteShopFragment fragment;

    ShopAdapter(FavoriteShopFragment fragment, int layoutResId, List<Shop> items) {
        super(layoutResId, items);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, Shop item) {
        ImageView iv_store = helper.getView(R.id.img_store);
        int screenWidth = fragment.getResources().getDisplayMetrics().widthPixels;
        int height = fragment.getResources().getDimensionPixelSize(R.dimen.store_height);
        // Percent signs in the URL are doubled so String.format keeps them. The two %d get twice
        // the screen width and twice store_height; on a 1080-pixel screen the width becomes 2160.
        String urlFormat = String.valueOf(item.getImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        ImageLoaderHelper.displayImage(iv_store, String.format(urlFormat, screenWidth * 2, height * 2));

        helper.setText(R.id.tv_store_name, item.getShopName());
        // Distance is divided by 1000 and shown with one decimal, so 1234 becomes "1.2Km".
        helper.setText(R.id.tv_location, String.format("%.1fKm", item.getDistance() / 1000.0));
        helper.setText(R.id.tv_store_dir, "地址: " + item.getAddress());

        TagFlowLayout layout = helper.getView(R.id.flow_layout);
        List<ShopIndustry> industryTypeList = item.getIndustryTypeList();
        // A new IndustryTagAdapter is set on every bind, so a reused row shows the tags of the
        // shop bound now.
        layout.setAdapter(new IndustryTagAdapter(this, industryTypeList));
    }
}
