/*
 * Pull-to-refresh task that syncs the payments of PaymentLoader.DAYS. On success it clears the
 * screen's all-loaded state so older pages can be requested again. When it finishes it ends the
 * pull and refreshes the list mode.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.support.v4.app.FragmentActivity;

import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.assistantHD.data.PaymentLoader;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.SingleResultTask;

import org.json.JSONException;

/**
 * 下拉刷新: 同步最新的一页支付记录, 之后可以再加载更早的记录
 */
final class PaymentSyncTask extends SingleResultTask {
	final ActPayment payment;

	PaymentSyncTask(ActPayment payment, FragmentActivity activity) {
		super(activity);
		this.payment = payment;
	}

	@Override
	protected final int computeValue() throws ResultCodeException, JSONException {
		return PaymentSync.getInstance().syncPaymentsFull(activity, PaymentLoader.DAYS);
	}

	@Override
	protected final void onSuccess() {
		ActPayment.clearAllLoaded(payment);
	}

	@Override
	protected final void onFinished() {
		// Ends the list's refreshing state before the list mode is worked out again.
		payment.listView.refreshComplete();
		payment.refreshListMode();
	}
}
