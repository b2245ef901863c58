/*
 * Click handler that dismisses the dialog it was given when built, so a view inside or outside
 * that dialog can close it.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭退款输入框
 */
final class DialogCancelListener implements View.OnClickListener {
	final ActPayment payment;
	final Dialog dialog;

	DialogCancelListener(ActPayment payment, Dialog dialog) {
		this.payment = payment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
