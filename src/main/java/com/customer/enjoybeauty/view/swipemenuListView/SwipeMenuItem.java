package com.customer.enjoybeauty.view.swipemenuListView;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单按钮：背景、宽度（像素）、图标。
 * 方法名沿用调用处的混淆名：b = setBackground，g = setWidth，e = setIcon
 */
public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    int width;
    Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** setBackground */
    public void b(Drawable background) {
        this.background = background;
    }

    /** setWidth */
    public void g(int width) {
        this.width = width;
    }

    /** setIcon */
    public void e(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }
}
