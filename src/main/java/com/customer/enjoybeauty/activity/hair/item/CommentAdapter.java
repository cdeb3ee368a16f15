/*
 * Binds each OrderComment to a row showing the avatar, nickname, item name, score, comment time,
 * optional text and up to three comment images. Image sizing and loading are delegated to the
 * owning CommentListFragment's loadCommentImage. Each of the three image slots then gets its own
 * listener. Every listener carries the same three-URL list and a fixed start index, so the preview
 * opens at the image that was tapped.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.library.recycler.adapter.base.RecyclerViewHolder;
import com.customer.enjoybeauty.entity.OrderComment;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DateUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器
 */
class CommentAdapter extends BaseRecyclerAdapter<OrderComment> {

    /**
     * Used to size and load the comment images, and by the three image listeners to reach the
     * hosting activity.
     */
    final CommentListFragment fragment;

    CommentAdapter(CommentListFragment fragment, int layoutResId, List<OrderComment> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, OrderComment comment) {
        ImageView imgHeader = holder.getView(R.id.img_header);
        TextView tvContent = holder.getView(R.id.tv_content);
        // An empty avatar URL skips the image load entirely.
        if (!TextUtils.isEmpty(comment.getUserHeadImageUrl())) {
            ImageLoaderHelper.displayImage(imgHeader, comment.getUserHeadImageUrl());
        }
        holder.setText(R.id.tv_name, comment.getNickname());
        holder.setText(R.id.tv_item_name, comment.getServiceItemName());
        holder.setText(R.id.tv_score, String.format("", comment.getCommentScore()));
        // The stored comment time is parsed as a date-time string with seconds, then reformatted
        // to month, day and time.
        holder.setText(R.id.tv_date, DateUtils.formatMonthDayTime(DateUtils.parseDateTimeSeconds(comment.getCommentTime())));
        // Both branches set visibility because row views are recycled. Empty content is GONE, so
        // it takes no space.
        if (!TextUtils.isEmpty(comment.getCommentContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(comment.getCommentContent());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        LinearLayout llImage = holder.getView(R.id.ll_image);
        // The image row is hidden only when all three URLs are empty. If any one is present, all
        // three slots go through loadCommentImage, which makes an empty slot INVISIBLE so the
        // others keep their left, middle and right positions.
        if (TextUtils.isEmpty(comment.getCommentImageUrl1())
                && TextUtils.isEmpty(comment.getCommentImageUrl2())
                && TextUtils.isEmpty(comment.getCommentImageUrl3())) {
            llImage.setVisibility(View.GONE);
        } else {
            llImage.setVisibility(View.VISIBLE);
            // Empty URLs are kept in the list so that indexes 0, 1 and 2 still match the left,
            // middle and right slots.
            final ArrayList<String> imagesUrls = new ArrayList<>();
            imagesUrls.add(comment.getCommentImageUrl1());
            imagesUrls.add(comment.getCommentImageUrl2());
            imagesUrls.add(comment.getCommentImageUrl3());
            ImageView imgLeft = holder.getView(R.id.img_left);
            ImageView imgMiddle = holder.getView(R.id.img_middle);
            ImageView imgRight = holder.getView(R.id.img_right);

            fragment.loadCommentImage(imgLeft, comment.getCommentImageUrl1());
            fragment.loadCommentImage(imgMiddle, comment.getCommentImageUrl2());
            fragment.loadCommentImage(imgRight, comment.getCommentImageUrl3());

            // These are set after loadCommentImage, so they replace the single-image listener it
            // installs. Tapping therefore previews the whole set.
            imgLeft.setOnClickListener(new LeftImageClickListener(this, imagesUrls));
            imgMiddle.setOnClickListener(new MiddleImageClickListener(this, imagesUrls));
            imgRight.setOnClickListener(new RightImageClickListener(this, imagesUrls));
        }
    }
}
