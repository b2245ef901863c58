package com.zaltatra.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

/**
 * The progress dialog of the app's tasks: a spinner and the loading message.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String message) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.cust_progress_dialog);
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
		// The back key and outside taps do not close it; the task that shows it must dismiss it.
		setCancelable(false);
	}
}
