/*
 * DialogFragment form of the confirmation dialog, using the same layout and style but the fragment
 * listener classes. Set the message before the view is created: onCreateView copies it into the
 * text view once and keeps no reference to that view. The callback is read only when a button is
 * clicked.
 */
package com.customer.enjoybeauty.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiewai.wanmeiyouyue.R;

public class ConfirmDialogFragment extends DialogFragment {

    private String message = "";
    /**
     * Package-visible for FragmentOkListener and FragmentCancelListener; while it is null the
     * buttons only dismiss the fragment.
     */
    FragmentConfirmCallback callback;

    public ConfirmDialogFragment() {
        setStyle(STYLE_NO_TITLE, R.style.CustomerDialogTheme);
    }

    /**
     * Changing the message after onCreateView has run does not update the shown text.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(FragmentConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_layout, null);

        View btnOk = view.findViewById(R.id.btn_ok);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setText(message);

        btnOk.setOnClickListener(new FragmentOkListener(this));
        btnCancel.setOnClickListener(new FragmentCancelListener(this));
        return view;
    }


    public interface FragmentConfirmCallback {
        void onConfirm();
        void onCancel();
    }
}
