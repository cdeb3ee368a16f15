/*
 * Drives window fades: on every frame of the ValueAnimator it copies the animated float into the
 * window's layout alpha and applies the attributes again, so each step shows at once.
 */
package com.customer.enjoybeauty.activity;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

class ActivityAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseActivity activity;
    final Window window;

    ActivityAlphaListener(BaseActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The cast needs an animator built with ofFloat; an animator of ints would throw
        // ClassCastException here.
        params.alpha = (Float) animation.getAnimatedValue();
        window.setAttributes(params);
    }

}
