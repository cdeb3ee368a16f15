/*
 * Fragment-side twin of the activity listener: each animation frame writes the animated float into
 * the host window's layout alpha and applies the attributes again so the fade shows.
 */
package com.customer.enjoybeauty.activity;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

class FragmentAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseFragment fragment;
    final Window window;

    FragmentAlphaListener(BaseFragment fragment, Window window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Requires an animator made with ofFloat, as BaseFragment.animateAlpha creates.
        params.alpha = (Float) animation.getAnimatedValue();
        window.setAttributes(params);
    }

}
