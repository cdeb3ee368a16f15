/*
 * Binds service items into a two-column grid. Each item image is sized as a square from the screen
 * width and the spacing, and is requested at twice that size through a URL suffix. The name,
 * whole-number price, like count, technician name and one-decimal score are filled in.
 */
package com.customer.enjoybeauty.activity.home;

import android.widget.ImageView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class ItemListAdapter extends BaseRecyclerAdapter<ServiceItem> {

    final ItemListActivity activity;

    /**
     * Spacing in pixels, subtracted three times from the screen width in convert.
     */
    final int gridSpacing;

    ItemListAdapter(ItemListActivity activity, int layoutResId, List<ServiceItem> data, int gridSpacing)
    {
        super(layoutResId,data);
        this.activity = activity;
        this.gridSpacing = gridSpacing;
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, ServiceItem item)
    {
        final ImageView imgItem = viewHolder.getView(R.id.img_item);
        final ImageView imgHeader = viewHolder.getView(R.id.img_header);
        // Any % in the URL is doubled so that String.format treats it literally, and only the two
        // %d in the suffix are filled. String.valueOf turns a null URL into "null" instead of
        // throwing.
        final String url = String.valueOf(item.getImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        // Three spacings are subtracted and the rest is split between two columns. For example, a
        // width of 1080 with spacing 20 gives (1080-60)/2 = 510. The image is then requested at
        // 1020x1020.
        final int size = (activity.getResources().getDisplayMetrics().widthPixels - 3 * gridSpacing) / 2;
        imgItem.getLayoutParams().height = size;
        imgItem.getLayoutParams().width = size;
        ImageLoaderHelper.displayImage(imgItem, String.format(url, 2 * size, 2 * size));
        ImageLoaderHelper.displayImage(imgHeader, item.getHeadImageUrl());

        viewHolder.setText(R.id.tv_item_name, item.getServiceItemName());
        // The price is truncated to int before it goes into the price_int pattern, so 99.9 shows
        // as 99.
        viewHolder.setText(R.id.tv_price, String.format(activity.getString(R.string.price_int), (int) item.getPrice()));
        viewHolder.setText(R.id.tv_number, item.getCollectionCount() + "人喜欢");
        viewHolder.setText(R.id.tv_technician_name, item.getArtificerName());
        viewHolder.setText(R.id.tv_score, String.format("%.1f", (item.getCommentScore())));
    }
}
