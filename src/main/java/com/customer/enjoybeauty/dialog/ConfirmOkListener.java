/*
 * OK-button handler for ConfirmDialog: it calls the callback's onConfirm when a callback is set,
 * then always dismisses the dialog.
 */
package com.customer.enjoybeauty.dialog;

import android.view.View;

class ConfirmOkListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmOkListener(ConfirmDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
        dialog.dismiss();
    }
}
