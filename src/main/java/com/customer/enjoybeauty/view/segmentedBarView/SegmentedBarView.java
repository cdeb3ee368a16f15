/*
 * View that paints each BarSegment as a full-height rectangle, mapping a slot index to x by
 * subtracting 16 and multiplying by a 32nd of the width.
 */
package com.customer.enjoybeauty.view.segmentedBarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段时间条：08:00 到 24:00 的 32 个半小时时段（下标 16..47），每段按自己的颜色画
 */
public class SegmentedBarView extends View {
    private static final int FIRST_SLOT = 16;
    private static final int SLOT_COUNT = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<BarSegment> segments = new ArrayList<>();

    public SegmentedBarView(Context context) {
        super(context);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegments(List<BarSegment> segments) {
        // Null becomes an empty list, so onDraw never iterates null.
        this.segments = segments != null ? segments : new ArrayList<BarSegment>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slotWidth = (float) getWidth() / SLOT_COUNT;
        for (BarSegment segment : segments) {
            paint.setColor(segment.color);
            // Example: width 640 gives 20 px per slot, so segment 18 to 22 spans x 40 to 120;
            // later segments paint over earlier ones.
            canvas.drawRect((segment.start - FIRST_SLOT) * slotWidth, 0,
                    (segment.end - FIRST_SLOT) * slotWidth, getHeight(), paint);
        }
    }
}
