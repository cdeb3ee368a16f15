/*
 * Restores the window alpha from half to full when the store popup closes, undoing the dimming
 * done before it was shown.
 */
package com.customer.enjoybeauty.activity.near;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final NearTechnicianFragment fragment;

    PopupDismissListener(NearTechnicianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.animateAlpha(0.5f, 1.0f);
    }
}
