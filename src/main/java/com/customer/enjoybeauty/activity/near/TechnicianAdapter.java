/*
 * Binds each technician row in NearTechnicianFragment's list: head image, name, level, score and
 * up to three service-item pictures, each of which opens its item's detail screen. Because rows
 * are recycled, every bind resets the images and listeners it might not overwrite.
 */
package com.customer.enjoybeauty.activity.near;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class TechnicianAdapter extends BaseRecyclerAdapter<Artificer> {

    /**
     * Reached by the service-item click listeners to get the activity for navigation.
     */
    final NearTechnicianFragment fragment;

    TechnicianAdapter(NearTechnicianFragment fragment, int layoutResId, List<Artificer> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder baseViewHolder, Artificer item) {
        ImageView headerImg = baseViewHolder.getView(R.id.img_header);
        TextView contentText = baseViewHolder.getView(R.id.tv_content);
        // The content line of the shared row layout is hidden on every technician row.
        contentText.setVisibility(View.GONE);
        // With no head image URL the header is cleared, so a recycled row keeps no other
        // technician's image.
        if (!TextUtils.isEmpty(item.getHeadImageUrl()))
            ImageLoaderHelper.displayImage(headerImg, item.getHeadImageUrl());
        else
            ImageLoaderHelper.displayImage(headerImg, null);

        baseViewHolder.setText(R.id.tv_name, item.getArtificerName());
        baseViewHolder.setText(R.id.tv_item_name, item.getLevelName());
        // Score is cast to float and shown with one decimal, so 4.76 shows as 4.8.
        baseViewHolder.setText(R.id.tv_score, String.format("%.1f", (float) item.getCommentScore()));

        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_image);
        // With no service items the whole image row is hidden, so images left from a recycled row
        // are not seen.
        if (item.getServiceItemList().isEmpty())
            linearLayout.setVisibility(View.GONE);
        else {
            linearLayout.setVisibility(View.VISIBLE);
            ImageView img1 = baseViewHolder.getView(R.id.img_left);
            ImageView img2 = baseViewHolder.getView(R.id.img_middle);
            ImageView img3 = baseViewHolder.getView(R.id.img_right);
            // Only the first three service items are shown; the rest are skipped. Slots past the
            // list length are left cleared, with no image and no listener.
            ImageLoaderHelper.displayImage(img2, null);
            img2.setOnClickListener(null);
            ImageLoaderHelper.displayImage(img3, null);
            img3.setOnClickListener(null);
            // img1 needs no clearing because the list is non-empty here, so index 0 always sets
            // its image and listener; with two items, img1 and img2 are bound and img3 stays
            // cleared.
            for (int i = 0; i < item.getServiceItemList().size(); i++) {
                ServiceItem serviceItem = item.getServiceItemList().get(i);
                if (i == 0) {
                    ImageLoaderHelper.displayImage(img1, serviceItem.getImageUrl());
                    // A new listener on each bind ties the slot to this row's item, replacing the
                    // one from any earlier row.
                    img1.setOnClickListener(new FirstServiceItemClickListener(this, serviceItem));
                } else if (i == 1) {
                    ImageLoaderHelper.displayImage(img2, serviceItem.getImageUrl());
                    img2.setOnClickListener(new SecondServiceItemClickListener(this, serviceItem));
                } else if (i == 2) {
                    ImageLoaderHelper.displayImage(img3, serviceItem.getImageUrl());
                    img3.setOnClickListener(new ThirdServiceItemClickListener(this, serviceItem));
                }
            }
        }
    }

}
