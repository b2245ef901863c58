/*
 * Talks to the payment endpoints for the logged-in shop. fetchPayments asks for one page of the
 * shop's payment records, and send re-posts a stored PayRecord as a payment confirmation. Both
 * read uid, token and shop id from AppSession at call time, so they depend on a saved login. send
 * posts to the same confirm URL that ApiUrls builds and returns only the reply's result field.
 */
package com.zaltatra.assistantHD.api;

import android.content.Context;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.model.PayRecord;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付记录接口: 拉取店铺的支付记录, 补发服务器未收到的确认支付
 */
public final class PayRecordSender {

	/**
	 * Created eagerly; fetchPayments needs this instance, while send is static.
	 */
	private static PayRecordSender instance = new PayRecordSender();

	public static PayRecordSender getInstance() {
		return instance;
	}

	/**
	 * 拉取最近days天的支付记录. before大于0时取比它更早的一页, 否则取最新的一页 (after为已有的最新记录)
	 *
	 * @throws JSONException
	 */
	public JSONObject fetchPayments(long before, long after, int days) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", AppSession.getUid());
		json.put("token", AppSession.getToken());
		json.put("shopId", AppSession.getShopId());
		json.put("days", days);
		// Either bound is left out unless it is positive, so fetchPayments(0, 0, 1) asks for the
		// newest page covering one day.
		if (before > 0) {
			json.put("before", before);
		}
		if (after > 0) {
			json.put("after", after);
		}
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + "/merchant/pay/list", json, true);
	}

	/**
	 * 重新发送一条确认支付, 返回服务器的result (1为成功)
	 *
	 * @throws JSONException
	 */
	public static int send(Context context, PayRecord record) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", AppSession.getUid());
		json.put("orderDishId", record.getOrderDishId());
		// A null or empty mobile is left out rather than sent as "".
		if (record.getMobile() != null && record.getMobile().length() > 0) {
			json.put("mobile", record.getMobile());
		}
		// The record's pay type is sent under the key signType.
		json.put("signType", record.getPayType());
		json.put("totalFee", record.getTotalFee());
		json.put("shopId", AppSession.getShopId());
		json.put("token", AppSession.getToken());
		json.put("subject", record.getSubject());
		json.put("body", record.getBody());
		// These optional fields are skipped only when null; an empty string is still sent.
		if (record.getCardId() != null) {
			json.put("cardid", record.getCardId());
		}
		if (record.getCouponSn() != null) {
			json.put("couponSn", record.getCouponSn());
		}
		if (record.getTransId() != null) {
			json.put("transId", record.getTransId());
		}
		// getInt throws JSONException when the reply has no numeric result.
		return JsonHttpClient.getInstance().postJson(ApiUrls.getConfirmPayUrl(), json, true).getInt("result");
	}
}
