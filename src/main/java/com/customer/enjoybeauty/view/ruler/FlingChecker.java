/*
 * Polls a ScrollStateView after the finger lifts to tell a fling from a stop. It compares the
 * current scrollX with the value saved on the last poll, reporting IDLE when they match and FLING
 * otherwise.
 */
package com.customer.enjoybeauty.view.ruler;

import android.util.Log;

class FlingChecker implements Runnable {
    final ScrollStateView view;

    FlingChecker(ScrollStateView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getScrollX() == view.lastScrollX) {//手指离开会触发这部分
            Log.d("", "停止滚动");
            view.scrollState = ScrollStateView.ScrollState.IDLE;
            if (view.listener != null) {
                view.listener.onScrollStateChanged(view.scrollState);
            }
            Log.i(getClass().getName(), "scrollX = " + view.getScrollX());
            view.handler.removeCallbacks(this);
        } else {//Fling触发
            Log.d("", "Fling。。。。。");
            view.scrollState = ScrollStateView.ScrollState.FLING;
            if (view.listener != null) {
                view.listener.onScrollStateChanged(view.scrollState);
            }
            view.lastScrollX = view.getScrollX();
            // Saving scrollX before re-posting means the next poll, flingDelay ms later, ends the
            // loop once the offset stops changing.
            view.handler.postDelayed(this, view.flingDelay);
        }
    }
}
