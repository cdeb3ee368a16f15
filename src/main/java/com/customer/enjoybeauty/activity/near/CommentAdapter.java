/*
 * Binds one OrderComment to a row of the evaluation list: avatar, nickname, service name, score,
 * friendly date, optional text and up to three photos. The owning EvaluationFragment sizes and
 * loads the photos through loadImage. Its activity is what the photo listeners open previews from,
 * reached through the fragment field. Rows are recycled, so each view touched here is set on both
 * branches of its condition.
 */
package com.customer.enjoybeauty.activity.near;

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

class CommentAdapter extends BaseRecyclerAdapter<OrderComment> {
    /**
     * Package-visible so the comment photo listeners can reach the host activity through it.
     */
    final EvaluationFragment fragment;

    CommentAdapter(EvaluationFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, OrderComment item) {
        ImageView headerImage = helper.getView(R.id.img_header);
        TextView contentText = helper.getView(R.id.tv_content);
        // With no avatar URL the view is cleared, so a recycled row keeps no previous user's
        // avatar.
        if (!TextUtils.isEmpty(item.getUserHeadImageUrl())) {
            ImageLoaderHelper.displayImage(headerImage, item.getUserHeadImageUrl());
        } else {
            ImageLoaderHelper.displayImage(headerImage, null);
        }
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_item_name, item.getServiceItemName());
        // The score is cast to float and printed with one decimal, so 4 shows as "4.0".
        helper.setText(R.id.tv_score, String.format("%.1f", (float) item.getCommentScore()));
        helper.setText(R.id.tv_date, DateUtils.toFriendlyTime(item.getCommentTime()));
        // Empty text hides the view entirely instead of leaving a blank line in the row.
        if (!TextUtils.isEmpty(item.getCommentContent())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(item.getCommentContent());
        } else {
            contentText.setVisibility(View.GONE);
        }

        LinearLayout layout = helper.getView(R.id.ll_image);
        // The strip is hidden only when all three URLs are empty. With any one present, all three
        // slots go to loadImage, which makes empty slots invisible but keeps their space, so a
        // lone second photo still sits in the middle.
        if (TextUtils.isEmpty(item.getCommentImageUrl1()) && TextUtils.isEmpty(item.getCommentImageUrl2()) && TextUtils.isEmpty(item.getCommentImageUrl3())) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            // The list keeps URL1, URL2 and URL3 in that order, empty ones included, so indexes 0,
            // 1 and 2 line up with the left, middle and right images.
            ArrayList photos = new ArrayList();
            photos.add(item.getCommentImageUrl1());
            photos.add(item.getCommentImageUrl2());
            photos.add(item.getCommentImageUrl3());
            ImageView img1 = helper.getView(R.id.img_left);
            ImageView img2 = helper.getView(R.id.img_middle);
            ImageView img3 = helper.getView(R.id.img_right);
            img1.setOnClickListener(new LeftCommentPhotoListener(this, photos));
            img2.setOnClickListener(new MiddleCommentPhotoListener(this, photos));
            img3.setOnClickListener(new RightCommentPhotoListener(this, photos));
            fragment.loadImage(img1, item.getCommentImageUrl1());
            fragment.loadImage(img2, item.getCommentImageUrl2());
            fragment.loadImage(img3, item.getCommentImageUrl3());
        }
    }
}
