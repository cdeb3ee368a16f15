/*
 * Called at the start of each swipe with a new, empty menu to fill.
 */
package com.customer.enjoybeauty.view.swipemenuListView;

/**
 * 为左滑出来的菜单添加按钮
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
