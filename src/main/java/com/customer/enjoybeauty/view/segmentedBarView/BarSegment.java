/*
 * Plain value holder; its package-visible fields are read directly by SegmentedBarView when
 * drawing.
 */
package com.customer.enjoybeauty.view.segmentedBarView;

/**
 * 时间条上的一段：半小时时段 start..end（不含 end），用 color 画出
 */
public class BarSegment {
    final int start;
    final int end;
    final int color;

    public BarSegment(int start, int end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }
}
