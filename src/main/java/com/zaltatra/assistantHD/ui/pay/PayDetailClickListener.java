/*
 * Click handler of the refund button; it only opens the confirmation, and no refund starts here.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.View;

/**
 * 支付详情的退款按钮: 先询问是否退款
 */
final class PayDetailClickListener implements View.OnClickListener {
	final ActPayment payment;

	PayDetailClickListener(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(View view) {
		ActPayment.showRefundConfirm(payment);
	}
}
