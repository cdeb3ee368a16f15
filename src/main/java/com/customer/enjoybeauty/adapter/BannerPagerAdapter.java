/*
 * Pager adapter that shows a list of drawable resource ids as banner pages, with no click
 * handling. Each position's page is inflated once, given its image stretched with FIT_XY, and
 * cached by position; destroyItem only detaches it, so returning to a page reattaches the same
 * view. instantiateItem returns that view, which is why isViewFromObject compares by identity.
 */
package com.customer.enjoybeauty.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jiewai.wanmeiyouyue.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;

    private LayoutInflater inflater;

    private SparseArray<View> viewCache = new SparseArray<View>();

    private List<Integer> imageIds;

    public BannerPagerAdapter(Context context, List<Integer> imageIds) {
        super();
        this.context = context;
        // Requires an Activity as context; another Context type fails this cast.
        inflater = ((Activity) context).getLayoutInflater();
        this.imageIds = imageIds;

    }

    /**
     * 获得页卡数量
     */
    @Override
    public int getCount() {
        return imageIds != null ? imageIds.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateBanner(container, position);
    }

    public View instantiateBanner(ViewGroup container, int position) {
        View bannerView = null;
        if (viewCache.size() != 0 && viewCache.get(position) != null) {
            bannerView = viewCache.get(position);
        } else {
            bannerView = inflater.inflate(R.layout.banner_item_layout, container, false);
            ImageView imgBanner = (ImageView) bannerView.findViewById(R.id.img_banner);
            // FIT_XY scales the image to fill the view exactly, ignoring its aspect ratio.
            imgBanner.setScaleType(ImageView.ScaleType.FIT_XY);
            imgBanner.setImageResource(imageIds.get(position));
            viewCache.put(position, bannerView);
        }
        container.addView(bannerView);
        return bannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cached view is kept, so the next visit to this position skips inflating.
        container.removeView(viewCache.get(position));
    }

}
