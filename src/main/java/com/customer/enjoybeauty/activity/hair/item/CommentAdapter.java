package com.customer.enjoybeauty.activity.hair.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.i;
import com.customer.enjoybeauty.entity.OrderComment;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DateUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器
 */
class CommentAdapter extends b_2<OrderComment> {

    final CommentListFragment fragment;

    CommentAdapter(CommentListFragment fragment, int layoutResId, List<OrderComment> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void a(i holder, OrderComment comment) {
        ImageView imgHeader = (ImageView) holder.d(R.id.img_header);
        TextView tvContent = (TextView) holder.d(R.id.tv_content);
        if (!TextUtils.isEmpty(comment.getUserHeadImageUrl())) {
            ImageLoaderHelper.displayImage3(imgHeader, comment.getUserHeadImageUrl());
        }
        holder.a(R.id.tv_name, comment.getNickname());
        holder.a(R.id.tv_item_name, comment.getServiceItemName());
        holder.a(R.id.tv_score, String.format("", comment.getCommentScore()));
        holder.a(R.id.tv_date, DateUtils.formatMonthDayTime(DateUtils.parseDateTimeSeconds(comment.getCommentTime())));
        if (!TextUtils.isEmpty(comment.getCommentContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(comment.getCommentContent());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        LinearLayout llImage = (LinearLayout) holder.d(R.id.ll_image);
        if (TextUtils.isEmpty(comment.getCommentImageUrl1())
                && TextUtils.isEmpty(comment.getCommentImageUrl2())
                && TextUtils.isEmpty(comment.getCommentImageUrl3())) {
            llImage.setVisibility(View.GONE);
        } else {
            llImage.setVisibility(View.VISIBLE);
            final ArrayList<String> imagesUrls = new ArrayList<>();
            imagesUrls.add(comment.getCommentImageUrl1());
            imagesUrls.add(comment.getCommentImageUrl2());
            imagesUrls.add(comment.getCommentImageUrl3());
            ImageView imgLeft = (ImageView) holder.d(R.id.img_left);
            ImageView imgMiddle = (ImageView) holder.d(R.id.img_middle);
            ImageView imgRight = (ImageView) holder.d(R.id.img_right);

            fragment.loadCommentImage(imgLeft, comment.getCommentImageUrl1());
            fragment.loadCommentImage(imgMiddle, comment.getCommentImageUrl2());
            fragment.loadCommentImage(imgRight, comment.getCommentImageUrl3());

            imgLeft.setOnClickListener(new LeftImageClickListener(this, imagesUrls));
            imgMiddle.setOnClickListener(new MiddleImageClickListener(this, imagesUrls));
            imgRight.setOnClickListener(new RightImageClickListener(this, imagesUrls));
        }
    }
}
