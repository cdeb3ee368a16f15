/*
 * Two-button confirmation dialog that shows a caller's message. Construct it with the text,
 * optionally set a callback, then show it; showing runs onCreate, which builds the views. The OK
 * and cancel buttons each get their own listener object, which reads the package-visible callback
 * at click time, reports the choice and dismisses the dialog.
 */
package com.customer.enjoybeauty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jiewai.wanmeiyouyue.R;

public class ConfirmDialog extends Dialog {

    private Context context;
    /**
     * Package-visible so ConfirmOkListener and ConfirmCancelListener can read it; while it is null
     * the buttons only dismiss.
     */
    ConfirmCallback callback;
    private String message = "";

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.CustomerDialogTheme);
        this.context = context;
        this.message = message;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then set as the dialog's whole content.
        View view = inflater.inflate(R.layout.dialog_confirm_layout, null);
        setContentView(view);

        View btnOk = view.findViewById(R.id.btn_ok);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setText(message);

        btnOk.setOnClickListener(new ConfirmOkListener(this));
        btnCancel.setOnClickListener(new ConfirmCancelListener(this));
    }

    public interface ConfirmCallback {

        void onConfirm();

        void onCancel();
    }
}
