/*
 * Worker thread that posts uid, token, shopId, the record id and the stored refund password to the
 * refund endpoint. It reports through the screen's handler: what 1 on result 1, otherwise what 0
 * with the server's msg.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.os.Message;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONObject;

/**
 * 退款一条支付记录(需要收银员的登录密码), 结果交给页面的handler
 */
final class RefundThread extends Thread {
	final ActPayment payment;
	final String serialNo;

	RefundThread(ActPayment payment, String serialNo) {
		this.payment = payment;
		this.serialNo = serialNo;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		try {
			JSONObject json = new JSONObject();
			json.put("uid", AppSession.getUid());
			json.put("token", AppSession.getToken());
			json.put("shopId", AppSession.getShopId());
			json.put("id", serialNo);
			json.put("pwd", payment.refundPwd);
			JSONObject reply = JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + "/merchant/pay/refund",
					json, true);
			if (reply.getInt("result") == 1) {
				msg.what = 1;
			} else {
				msg.what = 0;
				msg.obj = reply.optString("msg");
			}
		} catch (Exception e) {
			msg.what = 0;
			msg.obj = "请检查网络连接";
		}
		// The message goes to the handler's thread, where the UI may be touched.
		payment.handler.sendMessage(msg);
	}
}
