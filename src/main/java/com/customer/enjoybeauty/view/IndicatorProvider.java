package com.customer.enjoybeauty.view;

/**
 * 为 IconPageIndicator 提供每页的指示图标（按 selected 状态切换的 drawable）
 */
public interface IndicatorProvider {
    /**
     * Drawable resource for the page at position.
     */
    int getIndicatorResId(int position);

    /**
     * Number of indicator icons, one per page.
     */
    int getCount();
}
