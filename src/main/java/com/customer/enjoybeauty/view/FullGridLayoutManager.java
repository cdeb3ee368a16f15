/*
 * GridLayoutManager that changes only the height it reports, and only while its height measure
 * mode is UNSPECIFIED.
 */
package com.customer.enjoybeauty.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * 量出全部行的网格布局：放在 ScrollView 里（高度不受限）时列表按全部内容撑开，而不是只排满 ScrollView 给的高度。
 * 间距由 GridSpacingDecoration 负责，这里不用 spacing
 */
public class FullGridLayoutManager extends GridLayoutManager {

    public FullGridLayoutManager(Context context, int spanCount, int spacing, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * 高度不受限时报 0，布局按“无限高”排下全部行（ScrollView 给的高度只是提示）
     */
    @Override
    public int getHeight() {
        // EXACTLY and AT_MOST keep the real height, so a bounded grid still lays out and recycles
        // normally.
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
