/*
 * Shows the outcome of payment-status polling: 401 for paid and 402 for timed out. For any message
 * code, even an unknown one, it then stops pollTimer and dismisses progressDialog.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.os.Handler;
import android.os.Message;

final class PaymentStatusHandler extends Handler {
    final ActNewPayment payment;

    PaymentStatusHandler(
       final ActNewPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 401:
                payment.showAlert("提示", "支付成功");
                break;
            case 402:
                payment.showAlert("提示", "支付超时");
                break;
        }
        payment.pollTimer.cancel();
        payment.progressDialog.dismiss();
    }
}
