/*
 * Cancel-button handler for ConfirmDialogFragment: it calls the fragment callback's onCancel if
 * one is present, then dismisses the fragment either way.
 */
package com.customer.enjoybeauty.dialog;

import android.view.View;

class FragmentCancelListener implements View.OnClickListener {

    final ConfirmDialogFragment fragment;

    FragmentCancelListener(ConfirmDialogFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onCancel();
        }
        fragment.dismiss();
    }
}
