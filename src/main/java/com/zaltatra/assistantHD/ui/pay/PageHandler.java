/*
 * Handles a refund result on the handler's thread. It hides the progress dialog if it is showing.
 * On what 1 it reports success and queries the orders for refundNo and payType; otherwise it
 * reports obj as the reason.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.os.Handler;
import android.os.Message;

/**
 * 退款线程的结果: 1成功(刷新记录和详情), 0失败(obj为原因)
 */
final class PageHandler extends Handler {
	final ActPayment payment;

	PageHandler(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (payment.progressDialog != null && payment.progressDialog.isShowing()) {
			payment.progressDialog.dismiss();
		}
		if (msg.what == 1) {
			payment.showAlert("提示", "退款成功");
			ActPayment.queryOrders(payment, payment.refundNo, payment.payType);
		} else {
			payment.showAlert("提示", "退款失败：" + msg.obj);
		}
	}
}
