/*
 * Syncs the payments of PaymentLoader.DAYS into the local store in the background. Afterwards it
 * loads the detail of one record again by serialNo and type, so the detail matches the synced
 * data.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.support.v4.app.FragmentActivity;

import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.assistantHD.data.PaymentLoader;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

/**
 * 一条记录变了(如退款)之后: 重新同步支付记录, 再重新加载它的详情
 */
final class OrderQueryTask extends ActivityAsyncTask {
	final ActPayment payment;
	final String serialNo;
	final int type;

	OrderQueryTask(ActPayment payment, FragmentActivity activity, String serialNo, int type) {
		super(activity);
		this.payment = payment;
		this.serialNo = serialNo;
		this.type = type;
	}

	@Override
	protected final Object runInBackground() throws ResultCodeException, JSONException {
		return PaymentSync.getInstance().syncPaymentsFull(activity, PaymentLoader.DAYS);
	}

	@Override
	protected final void onResult(Exception exception, Object result) {
		// The detail is reloaded whether or not the sync failed. The exception and the sync result
		// are not looked at.
		ActPayment.loadPaymentDetail(payment, serialNo, type);
	}
}
