/*
 * Loading dialog whose message can be set before or after it is shown. The text is kept in a field
 * and applied when setupViews builds the views, or written at once if the text view already
 * exists.
 */
package com.customer.enjoybeauty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jiewai.wanmeiyouyue.R;

public class LoadingDialog extends Dialog {

	private Context context;
	private String message;

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.CustomerDialogTheme);
		this.context = context;
	}

	public void setMessage(String message) {
		this.message = message;

		// Before onCreate the view is null, so the stored text waits for setupViews; a null or
		// empty message leaves the currently shown text unchanged.
		if (null != messageView && !TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_loading_layout, null);
		setContentView(view);

		messageView = (TextView) view.findViewById(R.id.tv_msg);

		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
	}
}
