package com.customer.enjoybeauty.activity.mine;

import android.content.Context;
import android.text.TextUtils;

import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.ListViewHolder;
import com.customer.enjoybeauty.entity.MessageModel;
import com.customer.enjoybeauty.view.CircleImageView;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户消息的适配器,继承自通用的列表适配器
 */
class MessageAdapter extends BaseListAdapter<MessageModel.Message> {

    final MessageActivity activity;

    MessageAdapter(MessageActivity activity, Context context, List<MessageModel.Message> data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindData(ListViewHolder holder, MessageModel.Message item) {

        if (item == null)
            return;

        CircleImageView imageView = holder.getView(R.id.img_header);

        // extData must be a JSON object. On a parse error, or when the "ImageUrl" key is missing,
        // the header shows the layout's icon again, so a recycled row keeps no other message's
        // image.
        String imgUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(item.getExtData());
            imgUrl = jsonObject.optString("ImageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderHelper.displayImage(imageView, imgUrl);
        } else {
            ImageLoaderHelper.displayImage(imageView, "drawable://" + R.mipmap.ic_launcher);
        }

        holder.setText(R.id.tv_content, item.getContent());

        // Show date and time on separate lines
        String[] times = item.getCreateTime().split(" ");
        // Only the first two space-separated parts of createTime are shown, so it must contain at
        // least one space.
        holder.setText(R.id.tv_time, times[0] + "\n" + times[1]);

    }

}
