/*
 * Full-width popup window that closes on outside touches and shows either docked to the bottom of
 * a window or as a dropdown under a view, chosen by what show receives.
 */
package com.customer.enjoybeauty.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出层：给了高度的贴着窗口底部弹出，没给高度的显示在锚点视图下方；点外面关闭
 */
public class BottomPopup extends PopupWindow {

    public BottomPopup(Context context, View content) {
        this(context, content, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BottomPopup(Context context, View content, int height) {
        // Width always fills the parent; the last argument makes the popup focusable so it takes
        // touches and the back key.
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * parent 为窗口根视图（DecorView）时从底部弹出，否则作为锚点在它下方展开
     */
    public void show(View parent) {
        if (parent.getRootView() == parent) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            showAsDropDown(parent);
        }
    }
}
