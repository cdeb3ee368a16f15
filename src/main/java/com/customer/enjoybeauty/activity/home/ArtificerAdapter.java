/*
 * Binds each artificer row in the home grid: a profile line, the head image, and up to three
 * service-item pictures in a right-hand column. HomeFragment owns the list given here and calls
 * notifyDataSetChanged after refilling it, so each bind reads whatever that shared list holds at
 * that moment.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;

import java.util.List;

class ArtificerAdapter extends BaseRecyclerAdapter<Artificer> {
    final HomeFragment fragment;

    ArtificerAdapter(HomeFragment fragment, int layoutResId, List<Artificer> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, Artificer item) {
        ImageView headerImageView = helper.getView(R.id.img_header);
        ImageView topImageView = helper.getView(R.id.img_top);
        ImageView middleImageView = helper.getView(R.id.img_middle);
        ImageView bottomImageView = helper.getView(R.id.img_bottom);
        LinearLayout imgRightLayout = helper.getView(R.id.ll_img_right);

        //tv_profile
        helper.setText(R.id.tv_profile, String.format("", item.getArtificerName(), item.getLevelName()));
        ImageLoaderHelper.displayImage(headerImageView, item.getHeadImageUrl());

        // An artificer with no service items hides the whole right column. Visibility is set on
        // both branches because a recycled row may still carry the other state.
        if (item.getServiceItemList().isEmpty()) {
            imgRightLayout.setVisibility(View.GONE);
        } else {
            imgRightLayout.setVisibility(View.VISIBLE);
            // The middle and bottom slots are cleared first, so a recycled row keeps no other
            // artificer's pictures in the slots this one leaves unused.
            ImageLoaderHelper.displayImage(middleImageView, null);
            ImageLoaderHelper.displayImage(bottomImageView, null);
            // Only indices 0 to 2 have a slot, so with five items, items 3 and 4 are walked but
            // shown nowhere. The top slot is not cleared first because a non-empty list always
            // sets it at index 0.
            for (int i = 0; i < item.getServiceItemList().size(); i++) {
                ServiceItem serviceItem = item.getServiceItemList().get(i);
                if (i == 0) {
                    ImageLoaderHelper.displayImage(topImageView, serviceItem.getImageUrl());
                } else if (i == 1) {
                    ImageLoaderHelper.displayImage(middleImageView, serviceItem.getImageUrl());
                } else if (i == 2) {
                    ImageLoaderHelper.displayImage(bottomImageView, serviceItem.getImageUrl());
                }
            }
        }
    }
}
