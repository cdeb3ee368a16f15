/*
 * Adjusts a photo cell when its image load ends. On success it switches to center-crop and drops
 * the background, and on failure it only drops the background. Start and cancel events are
 * ignored.
 */
package com.customer.enjoybeauty.activity.order;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class EvaluationImageLoadListener implements ImageLoadingListener {
    final EvaluationImageAdapter adapter;
    final ImageView imageView;

    EvaluationImageLoadListener(EvaluationImageAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A recycled cell may still carry the placeholder's CENTER_INSIDE scale and border
        // background, and these calls replace both.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
