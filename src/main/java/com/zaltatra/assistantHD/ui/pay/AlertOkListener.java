/*
 * Dialog button handler that closes its dialog and does nothing else.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.content.DialogInterface;

/**
 * 提示框的确定按钮: 只关闭提示框
 */
final class AlertOkListener implements DialogInterface.OnClickListener {
	final ActPayment payment;

	AlertOkListener(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
