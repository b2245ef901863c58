/*
 * Yes/no prompt before a refund. Confirming opens the account and password dialog, and cancelling
 * does nothing further.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

/**
 * 是否退款: 确定后输入账号和密码
 */
final class RefundConfirmDialog extends MyDialogUtil {
	final ActPayment payment;

	RefundConfirmDialog(ActPayment payment, Context context) {
		super(context);
		this.payment = payment;
	}

	@Override
	public final void onConfirm() {
		ActPayment.showRefundDialog(payment);
	}

	@Override
	public final void onCancel() {
	}
}
