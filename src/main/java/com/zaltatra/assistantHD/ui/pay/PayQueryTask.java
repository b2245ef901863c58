/*
 * Runs one pay-status query for a PayQueryScheduler. The background step posts the trade number,
 * type and session credentials to the query-pay URL and raises the shared queryCount on
 * ActNewPayment. A reply with result 1 closes the QR dialog, calls onPaySuccess and stops polling
 * through stopPayQuery and queryTimer.cancel. Any other outcome leaves polling running until the
 * shared count reaches its limit.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.api.ApiUrls;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the pay status once; polling stops on success or once 10 queries have been made.
 */
final class PayQueryTask extends ActivityAsyncTask {

	private final PayQueryScheduler scheduler;

	PayQueryTask(PayQueryScheduler scheduler, Activity activity) {
		super(activity);
		this.scheduler = scheduler;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		JSONObject params = new JSONObject();
		params.put("outTradeNo", scheduler.outTradeNo);
		params.put("type", scheduler.type);
		params.put("token", AppSession.getToken());
		params.put("uid", AppSession.getUid());
		params.put("shopId", AppSession.getShopId());
		JSONObject reply = JsonHttpClient.getInstance().postJson(ApiUrls.getQueryPayUrl(),
						params, true);
		// The count rises whenever postJson returns, including with a null reply, so such requests
		// also move polling toward the timeout.
		scheduler.payment.queryCount++;
		return reply;
	}

	@Override
	protected final void onResult(Exception exception, Object result) {
		JSONObject reply = (JSONObject) result;
		if (reply != null && exception == null) {
			try {
				if (reply.getInt("result") == 1) {
					// 返回 result=1 说明当前订单支付成功，关闭二维码对话框
					scheduler.payment.qrDialog.dismiss();
					Toast.makeText(ActNewPayment.instance, "用户支付成功", Toast.LENGTH_LONG).show();
					scheduler.payment.onPaySuccess();
					scheduler.payment.stopPayQuery();
					scheduler.payment.queryTimer.cancel();
					return;
				}
				// A readable non-success reply gives up at 9 counted queries; null, failed or
				// unparsable replies fall through to the check below, which uses 10.
				if (scheduler.payment.queryCount >= 9) {
					// 查询次数已到上限，按支付超时处理
					scheduler.payment.qrDialog.dismiss();
					Toast.makeText(ActNewPayment.instance, "支付超时", Toast.LENGTH_LONG).show();
					scheduler.payment.stopPayQuery();
					scheduler.payment.queryTimer.cancel();
					return;
				}
			} catch (JSONException e) {
				// 解析失败时继续按下面的查询次数判断
			}
		}
		// Counted, not matched: a reply may come back after a later query has raised the count.
		if (scheduler.payment.queryCount >= 10) {
			scheduler.payment.qrDialog.dismiss();
			Toast.makeText(ActNewPayment.instance, "支付超时", Toast.LENGTH_LONG).show();
			scheduler.payment.stopPayQuery();
			scheduler.payment.queryTimer.cancel();
		}
	}
}
