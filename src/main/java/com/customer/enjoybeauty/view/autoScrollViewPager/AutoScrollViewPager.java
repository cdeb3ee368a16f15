/*
 * Carousel pager driven by one self-reposting runnable on the view's message queue.
 * startAutoScroll sets the period and restarts the timer, touches pause and restart it, and
 * detaching from the window cancels it; nothing restarts it on reattach.
 */
package com.customer.enjoybeauty.view.autoScrollViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager（轮播图）：startAutoScroll 后每隔 delay 毫秒翻到下一页，最后一页后回到第一页；
 * 手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {
    private int delay;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() != null ? getAdapter().getCount() : 0;
            if (count > 1) {
                // Wraps around: with 4 pages, page 3 moves to 0.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // Reposts even with one page or none, so the timer keeps ticking until removed.
            postDelayed(this, delay);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delayMs) {
        delay = delayMs;
        // Drops any pending run first so repeated calls never stack timers.
        removeCallbacks(scroller);
        postDelayed(scroller, delay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // delay stays 0 until startAutoScroll, so touches leave the timer alone before that.
        if (delay > 0) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(scroller);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoScroll(delay);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scroller);
        super.onDetachedFromWindow();
    }
}
