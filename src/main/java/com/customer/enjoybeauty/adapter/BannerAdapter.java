/*
 * Base pager adapter for image banners over a generic item list, leaving image binding and click
 * handling to subclasses. Each position's page is inflated once, wired to a BannerClickListener
 * and passed to bindImage, then kept in a position-keyed cache. Later instantiations reuse the
 * cached view without rebinding, and destroyItem only detaches it from the container. Because
 * instantiateItem returns the view itself, isViewFromObject compares by identity.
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

import com.customer.enjoybeauty.view.IndicatorProvider;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

/**
 * banner适配器
 */
public abstract class BannerAdapter<T> extends PagerAdapter
        implements IndicatorProvider {

    private Context context;
    List<T> items;

    private LayoutInflater inflater;
    private SparseArray<View> viewCache = new SparseArray<View>();

    public BannerAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        inflater = ((Activity) this.context).getLayoutInflater();
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 获得页卡数量
     */
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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

        // A cached view is reused as is, so bindImage runs only the first time a position is
        // shown, and later changes to items do not reach a page already built.
        if (viewCache.size() != 0 && viewCache.get(position) != null) {
            bannerView = viewCache.get(position);
        } else {
            bannerView = inflater.inflate(R.layout.banner_item_layout, container, false);
            ImageView imgBanner = (ImageView) bannerView.findViewById(R.id.img_banner);
            imgBanner.setOnClickListener(new BannerClickListener(this, position));

            bindImage(imgBanner, items.get(position), position);

            viewCache.put(position, bannerView);
        }

        container.addView(bannerView);
        return bannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in viewCache after removal, so the next instantiateBanner for this
        // position reattaches it.
        container.removeView(viewCache.get(position));
    }

    @Override
    public int getIndicatorResId(int position) {
        return R.drawable.selector_indicator;
    }

    public abstract void bindImage(ImageView imgBanner, T item, int position);

    public abstract void onBannerClick(T item, int position);

}
