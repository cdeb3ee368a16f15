/*
 * Look and size of one menu button; the list view reads width both to lay out buttons and to
 * hit-test taps.
 */
package com.customer.enjoybeauty.view.swipemenuListView;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单按钮：背景、宽度（像素）、图标。
 */
public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    int width;
    Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        // Resolves the drawable at once, through the context given at construction.
        this.icon = context.getResources().getDrawable(resId);
    }
}
