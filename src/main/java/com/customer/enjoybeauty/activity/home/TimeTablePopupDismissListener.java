/*
 * When the popup it is registered on is dismissed, asks the detail activity to animate alpha from
 * 0.5 back to 1.0.
 */
package com.customer.enjoybeauty.activity.home;

import android.widget.PopupWindow;

class TimeTablePopupDismissListener implements PopupWindow.OnDismissListener {
    final ItemDetailActivity activity;

    TimeTablePopupDismissListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.animateAlpha(0.5F, 1.0F);
    }
}
