/*
 * Binds each album URL to a square grid cell sized for three columns and loads the image scaled to
 * that cell size.
 */
package com.customer.enjoybeauty.activity.near;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.ListViewHolder;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class PhotoGridAdapter extends BaseListAdapter<String> {

    final TechnicianProfileFragment owner;
    PhotoGridAdapter(TechnicianProfileFragment owner, Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
        this.owner = owner;
    }

    @Override
    public void bindData(ListViewHolder holder, String item) {
        DisplayMetrics dm = owner.getResources().getDisplayMetrics();
        int space = DensityUtils.dpToPx(10.0F, dm.density);
        int padding = DensityUtils.dpToPx(1.0F, dm.density);
        // Three cells share the screen width less two 10dp gaps and the padding taken twice; if
        // dpToPx gives 30 and 3 on a 1080 px screen, each cell is (1080 - 60 - 6) / 3 = 338 px.
        int width = (dm.widthPixels - 2*space - padding*2)/3;

        LinearLayout rootView = holder.getView(R.id.ll_root);
        rootView.getLayoutParams().width = width;
        rootView.getLayoutParams().height = width;
        ImageView imageView = holder.getView(R.id.img);
        // Percent signs already in the URL are doubled so String.format keeps them and fills only
        // the two size placeholders.
        String nUrl = item.replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        ImageLoaderHelper.displayImage(imageView, String.format(nUrl, width, width));
    }
}
