/*
 * Thin wrapper around the Universal Image Loader singleton; displayImage forwards a URL and target
 * ImageView to it, and that loader needs its configuration set before it can display images.
 */
package com.customer.enjoybeauty.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {

    private ImageLoader imageLoader;

    public ImageLoaderHelper() {
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 显示图片
     *
     * @param url  图片链接
     * @param view 显示控件
     */
    public void displayImage(String url, ImageView view) {
        imageLoader.displayImage(url, view);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
