/*
 * Cancel-button handler for ConfirmDialog: it calls the callback's onCancel when a callback is
 * set, then always dismisses the dialog.
 */
package com.customer.enjoybeauty.dialog;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
        dialog.dismiss();
    }
}
