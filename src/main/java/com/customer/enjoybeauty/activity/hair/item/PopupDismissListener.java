/*
 * When the popup closes, animates OrderConfirmActivity's alpha from 0.5 back to 1.0 through its
 * animateAlpha method.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final OrderConfirmActivity activity;

    PopupDismissListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.animateAlpha(0.5f, 1.0f);
    }
}
