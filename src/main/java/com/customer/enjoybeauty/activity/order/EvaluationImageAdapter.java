/*
 * Binds each path in the evaluation photo grid to a square cell. The placeholder entry becomes a
 * bordered "+" tile. Real entries load their local file with a load listener that adjusts the cell
 * when loading ends. Every cell gets a click listener that carries its path.
 */
package com.customer.enjoybeauty.activity.order;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.ListViewHolder;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.jiewai.wanmeiyouyue.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

class EvaluationImageAdapter extends BaseListAdapter<String> {
    final OrderEvaluationActivity activity;

    EvaluationImageAdapter(OrderEvaluationActivity activity, Context context, List<String> data,
                           int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindData(ListViewHolder holder, String imagePath) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int spacing = DensityUtils.dpToPx(10, dm.density);
        // Three cells share the screen width after two 10dp gaps and two 1dp lines, e.g. 1080px at
        // density 3 gives (1080 - 60 - 6) / 3 = 338px per side.
        int imageWidth = (dm.widthPixels - spacing*2  - DensityUtils.dpToPx(1, dm.density) * 2) / 3;

        ImageView imageView = holder.getView(R.id.img);

        // Setting both sides to the same value keeps every cell square.
        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageWidth;

        if (imagePath.equals(activity.addPlaceholder)) {   // 最后一个为带 + 的图片
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundResource(R.drawable.add_img_border_shape);
            ImageLoaderHelper.displayRoundedDrawable(imageView, R.mipmap.add, 0);
        } else {
            DisplayImageOptions options = ImageLoaderHelper.defaultDisplayOptions();
            ImageLoaderHelper.displayImageWithListener(imageView, "file://" + imagePath, options, new EvaluationImageLoadListener(this, imageView));
        }
        imageView.setOnClickListener(new EvaluationImageClickListener(this, imagePath));
    }
}
