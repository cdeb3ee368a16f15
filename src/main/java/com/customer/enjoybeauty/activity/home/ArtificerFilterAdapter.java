/*
 * Binds each technician to a row in a filter list, showing the name, the comment score to one
 * decimal, the level name and the header image. Each bind also puts a selection listener on the
 * row's layout. The listener receives this adapter and reaches the owning list activity through
 * the activity field.
 */
package com.customer.enjoybeauty.activity.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.ListViewHolder;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class ArtificerFilterAdapter extends BaseListAdapter<Artificer> {

    final ItemListActivity activity;

    ArtificerFilterAdapter(ItemListActivity activity, Context context, List<Artificer> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindData(ListViewHolder holder, Artificer artificer) {
        holder.setText(R.id.tv_technician_name, artificer.getArtificerName());
        // One decimal place, so 4.75 shows as "4.8". The decimal mark follows the default locale.
        holder.setText(R.id.tv_score, String.format("%.1f", artificer.getCommentScore()));
        holder.setText(R.id.tv_technician_title, artificer.getLevelName());
        ImageLoaderHelper.displayImage((ImageView) holder.getView(R.id.img_header), artificer.getHeadImageUrl());

        LinearLayout technicianLayout = holder.getView(R.id.ll_technician);
        // A new listener is built on every bind, so a recycled row always refers to the technician
        // it currently shows.
        technicianLayout.setOnClickListener(new ArtificerSelectListener(this, technicianLayout, artificer));
    }
}
