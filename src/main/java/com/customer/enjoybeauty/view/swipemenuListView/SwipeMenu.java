/*
 * Ordered list of buttons for one swiped row, built fresh by a SwipeMenuCreator at each swipe.
 */
package com.customer.enjoybeauty.view.swipemenuListView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行左滑后露出的菜单，按钮从左到右排列
 */
public class SwipeMenu {
    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Sum of item widths in pixels; the list view uses it as the farthest a row slides.
     */
    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.width;
        }
        return width;
    }
}
