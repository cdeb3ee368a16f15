/*
 * Horizontal time scale: a ScrollStateView holds an inner Scale view that draws ticks and labels
 * with the ruler's paint. onMeasure records the ruler's width before children are measured, and
 * Scale takes exactly that width, split into 32 half-hour units. Package-visible members are left
 * for other classes of the package, such as the ScrollStateHandler built with this ruler.
 */
package com.customer.enjoybeauty.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 时间标尺：08 到 24 点，每小时一个大刻度和数字，每半小时一个小刻度。
 * 刻度画在 ScrollStateView 里，整把尺正好占满视图宽度，和下面 32 段的时间条对齐
 */
public class Ruler extends FrameLayout {
    private static final int START_VALUE = 8;
    private static final int UNIT_COUNT = 32;

    ScrollStateView scrollView;
    /** 一个小刻度的间距（dp） */
    float unitSpacing;
    /** 一个大刻度含几个小刻度 */
    int minUnitCount = 2;
    /** 2：画小刻度；4：画中刻度 */
    int unitVisibility = 2 | 4;
    /** 当前读数（标尺左边缘对应的值） */
    float value = START_VALUE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rulerWidth;

    public Ruler(Context context) {
        this(context, null);
    }

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff9e9e9e"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        scrollView = new ScrollStateView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.addView(new Scale(context));
        scrollView.setOnScrollStateChangedListener(new ScrollStateHandler(this));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    int toPixels(int dp) {
        return Math.max(1, Math.round(dp * getResources().getDisplayMetrics().density));
    }

    void updateValue(int max, int min, float fraction) {
        // Example: max 3, min 1, fraction 0.5 with two minor units per hour gives 8 + 3 + 1.5 / 2
        // = 11.75.
        value = START_VALUE + max + (min + fraction) / minUnitCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must be set before super.onMeasure, which measures Scale using it.
        rulerWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Unit spacing in dp: width 1080 at density 3 gives 1080 / 32 / 3 = 11.25.
        unitSpacing = rulerWidth / (float) UNIT_COUNT / getResources().getDisplayMetrics().density;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 刻度本身 */
    private class Scale extends View {
        Scale(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the ruler's whatever the spec says; height is 24dp unless the spec fixes it
            // or caps it lower.
            setMeasuredDimension(rulerWidth, resolveSize(toPixels(24), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float unit = getWidth() / (float) UNIT_COUNT;
            int h = getHeight();
            float textHalf = paint.measureText("24") / 2;
            for (int i = 0; i <= UNIT_COUNT; i++) {
                // Clamped half a pixel inside so the ticks at 0 and at full width stay visible.
                float x = Math.min(Math.max(i * unit, 0.5f), getWidth() - 0.5f);
                float tick;
                if (i % minUnitCount == 0) {
                    tick = h / 3f;
                    String label = String.valueOf(START_VALUE + i / minUnitCount);
                    // Clamped by half the width of "24" so the end labels are not cut off, with
                    // the baseline just above the major tick.
                    canvas.drawText(label, Math.min(Math.max(x, textHalf), getWidth() - textHalf),
                            h - tick - paint.descent() - 2, paint);
                } else if ((unitVisibility & 4) != 0 && i % minUnitCount == minUnitCount / 2) {
                    tick = h / 4f;
                } else if ((unitVisibility & 2) != 0) {
                    tick = h / 6f;
                } else {
                    continue;
                }
                canvas.drawLine(x, h, x, h - tick, paint);
            }
        }
    }
}
