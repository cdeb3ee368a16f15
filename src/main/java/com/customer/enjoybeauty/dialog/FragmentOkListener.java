/*
 * OK-button handler for ConfirmDialogFragment: it calls the fragment callback's onConfirm if one
 * is present, then dismisses the fragment either way.
 */
package com.customer.enjoybeauty.dialog;

import android.view.View;

class FragmentOkListener implements View.OnClickListener {

    final ConfirmDialogFragment fragment;

    FragmentOkListener(ConfirmDialogFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onConfirm();
        }
        fragment.dismiss();
    }
}
