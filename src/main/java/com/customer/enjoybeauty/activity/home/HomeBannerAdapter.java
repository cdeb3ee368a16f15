/*
 * Feeds the home banner pager with adverts and sends a tap to a page chosen by the advert's target
 * code. HomeFragment owns and refreshes the advert list and supplies the resources used to size
 * each image.
 */
package com.customer.enjoybeauty.activity.home;

import android.content.Context;
import android.widget.ImageView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.adapter.BannerAdapter;
import com.customer.enjoybeauty.entity.Advert;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class HomeBannerAdapter extends BannerAdapter<Advert> {
    final HomeFragment fragment;

    HomeBannerAdapter(HomeFragment fragment, Context context, List<Advert> data) {
        super(context, data);
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(Advert banner, int position) {
        // Targets 2 to 4 parse the location as a numeric ID. A non-numeric location throws
        // NumberFormatException, which the catch swallows, so the tap does nothing instead of
        // crashing. Unknown targets reach default and also do nothing.
        try {
            switch (banner.getTarget()) {
                case 1://网页
                    Navigator.openWebPage(fragment.getActivity(), banner.getLocation());
                    break;
                case 2://商品
                    Navigator.openServiceItemDetail(fragment.getActivity(), Integer.parseInt(banner.getLocation()));
                    break;
                case 3://技艺详情
                    Navigator.openArtificerDetail(fragment.getActivity(), Long.parseLong(banner.getLocation()));
                    break;

                case 4://门店详情
                    Navigator.openShopDetail(fragment.getActivity(), Long.parseLong(banner.getLocation()));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindImage(ImageView imageView, Advert advert, int position) {
        int width = fragment.getResources().getDisplayMetrics().widthPixels;
        int height = fragment.getResources().getDimensionPixelSize(R.dimen.banner_height);
        // Percent signs are doubled so String.format keeps them literal. Twice the screen width
        // and banner height go in as format arguments, for example 2160 and 360 on a 1080-pixel
        // screen with a 180-pixel banner.
        ImageLoaderHelper.displayImage(imageView, String.format(String.valueOf(advert.getImageUrl()).replace("%", "%%") + "", width * 2, height * 2));
    }
}
