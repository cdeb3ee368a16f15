/*
 * Fragment form of the loading dialog with the same deferred-message logic: setMessage stores the
 * text, and once onCreateView has kept the text view it also writes the text straight to it.
 */
package com.customer.enjoybeauty.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiewai.wanmeiyouyue.R;

public class LoadingDialogFragment extends DialogFragment {

	public LoadingDialogFragment() {
		setStyle(STYLE_NO_TITLE, R.style.CustomerDialogTheme);
	}

	private String message;
	private TextView messageView;

	public void setMessage(String message) {
		this.message = message;

		if (null != messageView && !TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_loading_layout, null);
		// Kept so that later setMessage calls can update the shown text.
		messageView = (TextView) view.findViewById(R.id.tv_msg);

		// A null or empty message leaves the layout's own text, as in setMessage.
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
		return view;
	}


}
