/*
 * Binds a ServiceItem to a grid cell. The cell shows a square item image sized from the screen
 * width and spacing, plus the technician's avatar and name, price, like count and score.
 */
package com.customer.enjoybeauty.activity.near;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class ServiceItemAdapter extends BaseRecyclerAdapter<ServiceItem> {
    final TechnicianServiceFragment fragment;
    final int spacing;

    ServiceItemAdapter(TechnicianServiceFragment fragment, int layoutResId, List data, int spacing) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.spacing = spacing;
    }

    @Override
    protected void convert(final RecyclerViewHolder helper, ServiceItem item) {
        ImageView itemImage = helper.getView(R.id.img_item);
        ImageView headerImage = helper.getView(R.id.img_header);

        // Percent signs already in the URL are doubled so String.format fills only the two size
        // placeholders.
        String url = String.valueOf(item.getImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
        // Two columns with three gaps: at 1080 px and 20 px spacing each cell is (1080 - 60) / 2 =
        // 510 px, and the image is then requested at 1020 by 1020, twice the shown size.
        int width = (dm.widthPixels - spacing * (2 + 1)) / 2;
        itemImage.getLayoutParams().height = width;
        itemImage.getLayoutParams().width = width;
        width = width * 2;
        ImageLoaderHelper.displayImage(itemImage, String.format(url, width, width));

        ImageLoaderHelper.displayImage(headerImage, item.getHeadImageUrl());
        helper.setText(R.id.tv_item_name, item.getServiceItemName());
        // The price is truncated to an int before formatting, so 99.9 shows as 99.
        helper.setText(R.id.tv_price, String.format(fragment.getString(R.string.price_int), (int)item.getPrice()));
        helper.setText(R.id.tv_number, item.getCollectionCount() + "人喜欢");
        helper.setText(R.id.tv_technician_name, item.getArtificerName());
        helper.setText(R.id.tv_score, String.format("%.1f", item.getCommentScore()));
    }
}
