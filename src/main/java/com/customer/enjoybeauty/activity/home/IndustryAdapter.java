/*
 * Binds each service category in the horizontal strip to a fixed-width cell with its image and
 * name, sizing cells from the screen width so five fit across.
 */
package com.customer.enjoybeauty.activity.home;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.customer.enjoybeauty.entity.ServiceCategory;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.jiewai.wanmeiyouyue.R;
import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;

import java.util.List;

class IndustryAdapter extends BaseRecyclerAdapter<ServiceCategory> {
    final HomeFragment fragment;

    IndustryAdapter(HomeFragment fragment, int layoutResId, List<ServiceCategory> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, ServiceCategory item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_industry);
        ImageView industryImg = helper.getView(R.id.img_industry);
        DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
        // Screen width minus 40 dp, split into five. For example, 1080 px at density 3 gives (1080
        // - 120) / 5 = 192 px per cell, and integer division drops any remainder.
        int width = (metrics.widthPixels - DensityUtils.dpToPx(40.0F, metrics.density)) / 5;

        linearLayout.getLayoutParams().width = width;

        // The icon is a square two-thirds the cell width, so a 192 px cell gets a 128 px icon.
        industryImg.getLayoutParams().width = (int) (width / 1.5F);
        industryImg.getLayoutParams().height = (int) (width / 1.5F);
        ImageLoaderHelper.displayImage(industryImg, item.getImageUrl());
        helper.setText(R.id.tv_industry, item.getName());
    }
}
