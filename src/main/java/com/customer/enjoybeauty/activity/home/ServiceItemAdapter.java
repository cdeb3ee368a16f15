/*
 * Binds each service item card in a two-column grid: a square item image sized from the screen
 * width, the artificer's head image, the item name, an integer price, the collection count, the
 * artificer name and a score.
 */
package com.customer.enjoybeauty.activity.home;

import android.widget.ImageView;

import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;

import java.util.List;

class ServiceItemAdapter extends BaseRecyclerAdapter<ServiceItem> {
    final ServiceItemFragment fragment;
    final int itemSpace;

    ServiceItemAdapter(ServiceItemFragment fragment, int layoutResId, List<ServiceItem> data, int space) {
        super(layoutResId, data);
        this.fragment = fragment;
        itemSpace = space;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, ServiceItem item) {
        ImageView itemImageView = helper.getView(R.id.img_item);
        ImageView headerImageView = helper.getView(R.id.img_header);
        // Percent signs are doubled so the URL survives String.format, which later receives the
        // requested pixel size as arguments.
        String imageUrl = String.valueOf(item.getImageUrl()).replace("%", "%%") + "";
        // Two columns with three gaps (left, middle and right). For example, 1080 px with
        // itemSpace 20 gives (1080 - 60) / 2 = 510 px per side, and the image is requested at 1020
        // by 1020.
        int imageWidth = (fragment.getResources().getDisplayMetrics().widthPixels - itemSpace * 3) / 2;
        itemImageView.getLayoutParams().height = imageWidth;
        itemImageView.getLayoutParams().width = imageWidth;


        ImageLoaderHelper.displayImage(itemImageView,
                String.format(imageUrl, 2 * imageWidth, 2 * imageWidth));

        ImageLoaderHelper.displayImage(headerImageView, item.getHeadImageUrl());

        helper.setText(R.id.tv_item_name, item.getServiceItemName());
        // The cast truncates the price, so 99.9 shows as 99.
        helper.setText(R.id.tv_price, String.format(fragment.getString(R.string.price_int), (int) item.getPrice()));
        helper.setText(R.id.tv_number, item.getCollectionCount() + "");

        helper.setText(R.id.tv_technician_name, item.getArtificerName());
        helper.setText(R.id.tv_score, String.format("", item.getCommentScore()));

    }
}
