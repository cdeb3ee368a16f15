/*
 * Binds one technician to a recycler row: avatar, name, level and score, plus up to three
 * service-item thumbnails that each open their item's detail screen through their own click
 * listener. The row's content text is hidden in every case, and the thumbnail strip is hidden when
 * the technician has no service items. Rows are recycled, so each branch resets the views that a
 * previous technician may have filled.
 */
package com.customer.enjoybeauty.activity.near;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;

import java.util.List;

class ArtificerListAdapter extends BaseRecyclerAdapter<Artificer> {
    final StoreTechnicianListActivity activity;

    ArtificerListAdapter(StoreTechnicianListActivity activity, int layoutResId, List<Artificer> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Artificer artificer) {
        ImageView img_header = holder.getView(R.id.img_header);
        TextView tv_content = holder.getView(R.id.tv_content);
        tv_content.setVisibility(View.GONE);
        // When the URL is empty, no image load starts and the avatar view is cleared, so a recycled
        // row keeps no other technician's avatar.
        if (!TextUtils.isEmpty(artificer.getHeadImageUrl())) {
            ImageLoaderHelper.displayImage(img_header, artificer.getHeadImageUrl());
        } else {
            ImageLoaderHelper.displayImage(img_header, null);
        }
        holder.setText(R.id.tv_name, artificer.getArtificerName());
        holder.setText(R.id.tv_item_name,artificer.getLevelName());
        // The score is shown with one decimal place, e.g. a score of 4 becomes "4.0" and 4.67
        // becomes "4.7".
        holder.setText(R.id.tv_score, String.format("%.1f", (float)artificer.getCommentScore()));

        LinearLayout ll_image = holder.getView(R.id.ll_image);
        // Hiding the whole strip for an empty list keeps a recycled row from showing an earlier
        // technician's thumbnails.
        if (artificer.getServiceItemList().isEmpty()) {
            ll_image.setVisibility(View.GONE);
        } else {
            ll_image.setVisibility(View.VISIBLE);

            ImageView img_left = holder.getView(R.id.img_left);
            ImageView img_middle = holder.getView(R.id.img_middle);
            ImageView img_right = holder.getView(R.id.img_right);
            // Only the first three items get a slot and later items are ignored. With fewer than
            // three, the unused slots are left cleared, with no image and no listener.
            ImageLoaderHelper.displayImage(img_middle, null);
            img_middle.setOnClickListener(null);
            ImageLoaderHelper.displayImage(img_right, null);
            img_right.setOnClickListener(null);
            // The left slot needs no reset because the list is non-empty here, so index 0 always
            // overwrites its image and listener.
            for (int i = 0; i < artificer.getServiceItemList().size(); i++) {
                ServiceItem item = artificer.getServiceItemList().get(i);
                if (i == 0) {
                    ImageLoaderHelper.displayImage(img_left, item.getImageUrl());
                    // Each listener keeps the item it was built with, and rebinding the row
                    // replaces it, so a tap follows the row's current data.
                    img_left.setOnClickListener(new StoreTechnicianFirstItemClickListener(this, item));
                } else if (i == 1) {
                    ImageLoaderHelper.displayImage(img_middle, item.getImageUrl());
                    img_middle.setOnClickListener(new StoreTechnicianSecondItemClickListener(this, item));
                } else if (i == 2) {
                    ImageLoaderHelper.displayImage(img_right, item.getImageUrl());
                    img_right.setOnClickListener(new StoreTechnicianThirdItemClickListener(this, item));
                }

            }
        }
    }
}
