/*
 * Builds the swipe menu shown behind each message row. The menu holds one delete item with a fixed
 * background colour, a width of 60dp and a delete icon.
 */
package com.customer.enjoybeauty.activity.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.customer.enjoybeauty.view.swipemenuListView.SwipeMenu;
import com.customer.enjoybeauty.view.swipemenuListView.SwipeMenuCreator;
import com.customer.enjoybeauty.view.swipemenuListView.SwipeMenuItem;
import com.jiewai.wanmeiyouyue.R;

class MessageMenuCreator implements SwipeMenuCreator {

    final MessageActivity activity;

    MessageMenuCreator(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The width is converted from dp to pixels and rounded to the nearest pixel. At a density
        // of 2.0, 60 × 2.0 + 0.5 = 120.5, which truncates to 120 px; at 1.5 the result is 90 px.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        // 设置item的背景色
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width (60dp)
        deleteItem.setWidth((int) (activity.getResources().getDisplayMetrics().density * 60.0F + 0.5F));
        // The activity is used only as the item's context and as the source of the display
        // metrics.
        deleteItem.setIcon(R.mipmap.ic_delete);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

}
