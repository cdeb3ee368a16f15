/*
 * Binds service items into cards of a two-column grid in StoreItemListActivity, sizing each
 * picture from the screen width and the spacing it is given.
 */
package com.customer.enjoybeauty.activity.near;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class StoreItemAdapter extends BaseRecyclerAdapter<ServiceItem> {

    final StoreItemListActivity activity;
    /**
     * Gap in pixels between and beside the two columns; three gaps are taken out of the width.
     */
    final int spacing;

    StoreItemAdapter(StoreItemListActivity activity, int layoutResId, List<ServiceItem> data, int spacing) {
        super(layoutResId, data);
        this.activity = activity;
        this.spacing = spacing;
    }

    @Override
    protected void convert(RecyclerViewHolder baseViewHolder, ServiceItem item) {
        ImageView itemImgImage = baseViewHolder.getView(R.id.img_item);
        ImageView headerImage = baseViewHolder.getView(R.id.img_header);

        // Percent signs in the URL are doubled so the later format call fills only the two size
        // codes.
        String imgUrl = String.valueOf(item.getImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        // Two columns with three gaps: a 1080 px screen and spacing 20 give (1080 - 60) / 2 = 510.
        int imgSize = (activity.getResources().getDisplayMetrics().widthPixels - spacing * 3) / 2;

        itemImgImage.getLayoutParams().height = imgSize;
        itemImgImage.getLayoutParams().width = imgSize;

        // The image is requested at twice the view size, so 510 becomes a 1020 by 1020 request.
        imgUrl = String.format(imgUrl, imgSize * 2, imgSize * 2);
        ImageLoaderHelper.displayImage(itemImgImage, imgUrl);
        ImageLoaderHelper.displayImage(headerImage, item.getHeadImageUrl());

        baseViewHolder.setText(R.id.tv_item_name, item.getServiceItemName());
        // Price is cast to int, so 99.9 shows as 99.
        baseViewHolder.setText(R.id.tv_price, String.format(activity.getString(R.string.price_int), (int) item.getPrice()));
        baseViewHolder.setText(R.id.tv_number, item.getCollectionCount() + "人喜欢");
        baseViewHolder.setText(R.id.tv_technician_name, item.getArtificerName());
        // Score shows one decimal, so 4.76 shows as 4.8.
        baseViewHolder.setText(R.id.tv_score, String.format("%.1f", item.getCommentScore()));
    }

}
