/*
 * Syncs the payments of PaymentLoader.DAYS in the background when the screen opens. The rows
 * themselves come from the loader over the local table.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.assistantHD.data.PaymentLoader;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

/**
 * 打开支付记录时同步最新的一页; 列表由本地支付表的loader显示
 */
final class PayListTask extends ActivityAsyncTask {
	final ActPayment payment;

	PayListTask(ActPayment payment, FragmentActivity activity) {
		super(activity);
		this.payment = payment;
	}

	@Override
	protected final Object runInBackground() throws ResultCodeException, JSONException {
		return PaymentSync.getInstance().syncPaymentsFull(activity, PaymentLoader.DAYS);
	}

	@Override
	protected final void onResult(Exception exception, Object result) {
		// A failed sync only shows a toast. The list mode is refreshed either way, so the list
		// shows whatever the local table already holds.
		if (exception != null) {
			Toast.makeText(activity, "支付记录同步失败", Toast.LENGTH_LONG).show();
		}
		payment.refreshListMode();
	}
}
