/*
 * Binds each favourite technician to one row of a recycler list, showing the avatar, name, level
 * name, a one-decimal score and up to three service item thumbnails. Each thumbnail gets a
 * listener of its own (left, middle or right) that keeps the item and opens its detail page
 * through this adapter's fragment. Rows are recycled, so any view that a technician may leave
 * unfilled is reset before the new values are bound.
 */
package com.customer.enjoybeauty.activity.mine;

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

class ArtificerAdapter extends BaseRecyclerAdapter<Artificer> {

    /**
     * Read by the three service item listeners, which open detail pages from this fragment's
     * activity.
     */
    final FavoriteTechnicianFragment fragment;

    ArtificerAdapter(FavoriteTechnicianFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(RecyclerViewHolder holder, final Artificer artificer) {

        ImageView imageView = holder.getView(R.id.img_header);
        TextView tvContent = holder.getView(R.id.tv_content);
        // The layout's tv_content line is hidden in every row of this list.
        tvContent.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(artificer.getHeadImageUrl())) {
            ImageLoaderHelper.displayImage(imageView, artificer.getHeadImageUrl());
        } else {
            // cleared, so a recycled row keeps no other technician's avatar
            ImageLoaderHelper.displayImage(imageView, null);
        }

        holder.setText(R.id.tv_name, artificer.getArtificerName());
        holder.setText(R.id.tv_item_name, artificer.getLevelName());
        // The score is cast to float and rounded to one decimal in the default locale, so 4.66
        // shows as "4.7" and 4 shows as "4.0".
        holder.setText(R.id.tv_score, String.format("%.1f", (float) artificer.getCommentScore()));

        LinearLayout layoutImage = holder.getView(R.id.ll_image);

        // getServiceItemList() must not return null here. An empty list hides the whole thumbnail
        // strip, so no stale slots can show.
        if (artificer.getServiceItemList().isEmpty()) {

            layoutImage.setVisibility(View.GONE);

        } else {

            layoutImage.setVisibility(View.VISIBLE);

            ImageView imgLeft = holder.getView(R.id.img_left);
            ImageView imgMiddle = holder.getView(R.id.img_middle);
            ImageView imgRight = holder.getView(R.id.img_right);
            // The middle and right slots are cleared first, so a recycled row keeps no other
            // technician's items in the slots this one leaves unused.
            ImageLoaderHelper.displayImage(imgMiddle, null);
            imgMiddle.setOnClickListener(null);
            ImageLoaderHelper.displayImage(imgRight, null);
            imgRight.setOnClickListener(null);

            // Only the first three service items are shown
            for (int i = 0; i < artificer.getServiceItemList().size(); i++) {

                final ServiceItem item = artificer.getServiceItemList().get(i);

                // Slots are filled by index. Index 0 always exists in this branch because the list
                // is non-empty, which is why the left slot is overwritten and never needs clearing
                // first.
                if (i == 0) {

                    ImageLoaderHelper.displayImage(imgLeft, item.getImageUrl());

                    // The listener keeps its own final reference to this item, so a later rebind
                    // of the row cannot change which item it opens.
                    imgLeft.setOnClickListener(new ServiceItemLeftClickListener(this, item));
                } else if (i == 1) {

                    ImageLoaderHelper.displayImage(imgMiddle, item.getImageUrl());
                    imgMiddle.setOnClickListener(new ServiceItemMiddleClickListener(this, item));

                } else if (i == 2) {

                    ImageLoaderHelper.displayImage(imgRight, item.getImageUrl());
                    imgRight.setOnClickListener(new ServiceItemRightClickListener(this, item));

                }

            }

        }

    }

}
