/*
 * Fills one grid card per saved service item. Each card shows a square cover image sized from the
 * screen width, the header image, name, price, like count, technician name and score.
 */
package com.customer.enjoybeauty.activity.mine;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class ServiceItemAdapter extends BaseRecyclerAdapter<ServiceItem> {
    final FavoriteServiceFragment fragment;
    /**
     * Pixel gap between cards. It is the same itemSpace the fragment gives its grid layout and
     * spacing decoration.
     */
    final int spacing;

    ServiceItemAdapter(FavoriteServiceFragment fragment, int layoutResId,
                       List<ServiceItem> items, int spacing) {
        super(layoutResId, items);
        this.fragment = fragment;
        this.spacing = spacing;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, ServiceItem item) {
        ImageView iv_item = helper.getView(R.id.img_item);
        ImageView iv_header = helper.getView(R.id.img_header);
        // Doubling every % keeps the URL's own percent signs literal through String.format, which
        // then fills the two %d in the size suffix. A null URL becomes the text "null".
        String urlFormat = String.valueOf(item.getImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        // Two columns with three gaps. A 1080-pixel screen with 20-pixel spacing gives (1080 - 60)
        // / 2 = 510, and the image is requested at 1020 × 1020.
        int width = (fragment.getResources().getDisplayMetrics().widthPixels - spacing * 3) / 2;
        iv_item.getLayoutParams().height = width;
        iv_item.getLayoutParams().width = width;
        ImageLoaderHelper.displayImage(iv_item, String.format(urlFormat, width * 2, width * 2));
        ImageLoaderHelper.displayImage(iv_header, item.getHeadImageUrl());

        helper.setText(R.id.tv_item_name, item.getServiceItemName());
        // The cast drops the fraction, so a price of 99.9 shows as 99.
        String price = String.format(fragment.getString(R.string.price_int), (int) item.getPrice());
        helper.setText(R.id.tv_price, price);
        helper.setText(R.id.tv_number, item.getCollectionCount() + "人喜欢");
        helper.setText(R.id.tv_technician_name, item.getArtificerName());
        // One decimal place, so a score of 4.56 shows as 4.6.
        helper.setText(R.id.tv_score, String.format("%.1f", item.getCommentScore()));
    }
}
