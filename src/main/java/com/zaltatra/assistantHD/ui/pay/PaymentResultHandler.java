/*
 * Reports the outcome of the card-terminal exchange and of status polling in an alert, on the
 * thread that owns this handler. Whatever the message code, it then cancels timeoutTimer and
 * dismisses progressDialog, so both must exist before any message arrives.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PaymentResultHandler extends Handler
{
	final ActNewPayment payment;

	PaymentResultHandler(
			final ActNewPayment payment)
	{
		this.payment = payment;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		final Bundle data = msg.getData();
		final String text = data.getString("INFO");
		switch (msg.what) {
		case 0:
			// Code 0 is PaymentThread's success message; the voucher is stored before
			// startPayment(5, true) runs.
			payment.voucher = data.getString("VOUCHER");
			payment.startPayment(5, true);
			payment.showAlert("提示", text);
			break;
		case 1:
			payment.showAlert("提示", text);
			break;
		case 2:
			payment.queryThread.interrupt();
			payment.showAlert("提示", "支付超时");
			break;
		case 401:
			payment.pollTimer.cancel();
			payment.showAlert("提示", "支付成功");
			break;
		case 402:
			payment.pollTimer.cancel();
			payment.showAlert("提示", "支付超时");
			break;
		}
		payment.timeoutTimer.cancel();
		payment.progressDialog.dismiss();
	}
}
