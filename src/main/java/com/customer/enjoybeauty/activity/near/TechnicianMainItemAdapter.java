/*
 * Binds one ServiceItem to a grid cell: a square item image sized to half the free screen width,
 * then the technician's head image, item name, price, like count, technician name and score.
 */
package com.customer.enjoybeauty.activity.near;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class TechnicianMainItemAdapter extends BaseRecyclerAdapter<ServiceItem> {


    final int spacing;
    final TechnicianMainFragment owner;
    TechnicianMainItemAdapter(TechnicianMainFragment owner, int layoutResId, List<ServiceItem> data, int spacing) {
        super(layoutResId, data);
        this.owner = owner;
        this.spacing = spacing;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, ServiceItem item) {
        ImageView itemImageView = helper.getView(R.id.img_item);
        ImageView headerImageView = helper.getView(R.id.img_header);

        String urlTemplate = String.valueOf(item.getImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        // Two columns share the screen width less three spacing gaps: at 1080 px with spacing 30,
        // the width is (1080 - 90) / 2 = 495, and the image is requested at 990 by 990.
        int width = owner.getResources().getDisplayMetrics().widthPixels - spacing * 3;
        width = width/2;
        itemImageView.getLayoutParams().height = width;
        itemImageView.getLayoutParams().width = width;

        ImageLoaderHelper.displayImage(itemImageView, String.format(urlTemplate, 2*width, 2*width));
        // The head image URL is loaded as given, without a size suffix.
        ImageLoaderHelper.displayImage(headerImageView, item.getHeadImageUrl());
        helper.setText(R.id.tv_item_name, item.getServiceItemName());
        // The price is cast to int, dropping any fraction, so 99.9 shows as 99.
        helper.setText(R.id.tv_price, String.format(owner.getString(R.string.price_int), (int) (item.getPrice())));
        helper.setText(R.id.tv_number, item.getCollectionCount() + "人喜欢");
        helper.setText(R.id.tv_technician_name, item.getArtificerName());
        helper.setText(R.id.tv_score, String.format("%.1f", item.getCommentScore()));
    }
}
