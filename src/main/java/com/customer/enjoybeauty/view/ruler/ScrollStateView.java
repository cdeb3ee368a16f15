/*
 * Horizontal scroll view that reports drags, flings and stops to one listener. Each ACTION_MOVE
 * reports TOUCH_SCROLL and cancels any pending FlingChecker. ACTION_UP posts the checker, which
 * polls scrollX every flingDelay ms on this view's handler until it stops changing. Every touch
 * event is still passed to the base class.
 */
package com.customer.enjoybeauty.view.ruler;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 支持捕捉Fling事件的HorizontalScrollView
 */
public class ScrollStateView extends HorizontalScrollView {
    Handler handler = new Handler();
    /**
     * Offset saved by the previous FlingChecker poll; an ACTION_UP with no scroll since that poll
     * reads as IDLE on the first check.
     */
    int lastScrollX = -9999999;
    ScrollState scrollState = ScrollState.IDLE;
    ScrollStateListener listener;
    /**
     * Poll interval in milliseconds, given to postDelayed.
     */
    int flingDelay = 50;
    private Runnable flingChecker = new FlingChecker(this);


    public ScrollStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public ScrollStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollStateView(Context context) {
        super(context);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.post(flingChecker);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollState = ScrollState.TOUCH_SCROLL;
                if (listener != null) {
                    listener.onScrollStateChanged(scrollState);
                }
                // Removing the checker stops a poll loop from an earlier lift from reporting FLING
                // or IDLE in the middle of a new drag.
                handler.removeCallbacks(flingChecker);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollStateChangedListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    public enum ScrollState {
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

    public interface ScrollStateListener {
        void onScrollStateChanged(ScrollState state);
    }
}
