/*
 * Looks up a member's red packets by mobile number with the session credentials and passes the
 * parsed fields to showRedPackets on the payment screen. Only a result of 1 leads anywhere; a
 * failed request or any other result ends without a message.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;

import com.zaltatra.assistantHD.api.ApiUrls;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronously fetches red packet data from the server.
 */
final class RedPacketFetchTask extends ActivityAsyncTask {
    final ActNewPayment payment;
    final String mobile;

    RedPacketFetchTask(
       final ActNewPayment payment, final Activity activity, final String mobile) {
        super(activity);
		this.payment = payment;
		this.mobile = mobile;
    }

    @Override
    protected final Object runInBackground() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("shopId", AppSession.getShopId());
        jsonObject.put("mobile", mobile);
        jsonObject.put("uid", AppSession.getUid());
        jsonObject.put("token", AppSession.getToken());
        // The URL comes from ApiUrls, not from the data-dir path the coupon tasks build.
        final String url = ApiUrls.getMemberRedPacketUrl();
        return JsonHttpClient.getInstance().postJson(url, jsonObject, true);
    }

    @Override
    protected final void onResult(final Exception ex, final Object result) {
        final JSONObject resp = (JSONObject) result;
        try {
            if (ex == null && resp != null) {
                if (resp.getInt("result") == 1) {
                    // items and name are required; if either is missing, the read throws and ends
                    // in the network-failure message.
                    final int items = resp.getInt("items");
                    final String name = resp.getString("name");
                    int sex = 0;
                    // sex is optional and stays 0 when it is missing.
                    try {
                        sex = resp.getInt("sex");
                    } catch (JSONException ignored) {
                    }
                    JSONArray listArr = null;
                    // A missing list shows a parse message but does not stop the flow;
                    // showRedPackets still runs with a null array.
                    try {
                        listArr = resp.getJSONArray("list");
                    } catch (JSONException ignored) {
                        ActNewPayment.showMessage("解析红包数据错误");
                    }
                    // amount and average are read as strings and, like items, abort the whole
                    // result if missing.
                    final String amount = resp.getString("amount");
                    final String average = resp.getString("average");
                    payment.showRedPackets(mobile, name, sex, items, amount, average, listArr);
                }
            }
        } catch (JSONException ignored) {
            ActNewPayment.showMessage("网络连接失败，请检查网络配置");
        }
    }
}
