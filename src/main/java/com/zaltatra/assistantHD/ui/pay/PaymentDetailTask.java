/*
 * Posts uid, token, shopId and the record id to the detail endpoint in the background. On the UI
 * thread it copies the reply's detail fields onto the payment screen and shows them. The fields
 * set here, such as refundNo and payType, are what the refund flow reads later, so a refund acts
 * on the record whose detail was loaded last.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载一条支付记录的详情并显示; serialNo为记录编号
 */
final class PaymentDetailTask extends ActivityAsyncTask {
	final ActPayment payment;
	final String serialNo;
	final int type;

	PaymentDetailTask(ActPayment payment, FragmentActivity activity, String serialNo, int type) {
		super(activity);
		this.payment = payment;
		this.serialNo = serialNo;
		this.type = type;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", AppSession.getUid());
		json.put("token", AppSession.getToken());
		json.put("shopId", AppSession.getShopId());
		json.put("id", serialNo);
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + "/merchant/pay/detail", json, true);
	}

	@Override
	protected final void onResult(Exception exception, Object result) {
		JSONObject json = (JSONObject) result;
		// A network exception or a null reply stops here with a toast and leaves the screen's
		// fields from the record shown before.
		if (exception != null || json == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// Any result other than 1 shows the server's msg. getString throws when msg is
			// missing, and that lands in the catch.
			if (json.getInt("result") != 1) {
				Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_LONG).show();
				return;
			}
			JSONObject detail = json.getJSONObject("detail");
			payment.refundNo = serialNo;
			payment.payerName = detail.optString("userName");
			payment.payerTel = detail.optString("userTel");
			payment.paidTime = detail.optLong("payTime");
			payment.tradeNo = detail.optString("tradeNo");
			// status and priceTotal are required, because getInt and getString throw when they are
			// absent. The other fields fall back to empty or zero, and payType falls back to the
			// type this task was given.
			payment.payStatus = detail.getInt("status");
			payment.payType = detail.optInt("payType", type);
			ActPayment.showPaymentDetail(payment, payment.payerName, payment.payerTel, payment.paidTime,
					detail.optString("subject"), detail.getString("priceTotal"), payment.tradeNo,
					detail.optString("outTradeNo"), payment.payType);
		} catch (JSONException e) {
			Toast.makeText(activity, "数据解析错误", Toast.LENGTH_LONG).show();
		}
	}
}
