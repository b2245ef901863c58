/*
 * Redeems a coupon by id and serial number for the current shop, and sends the order total with
 * it. On a result of 1 it tells the payment screen the coupon is used and confirms this to the
 * user. Otherwise it shows the server's message, a default failure text, a parse error or a
 * network hint. Afterwards it closes the coupon dialog if one exists and is showing, whatever the
 * outcome.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CouponUseTask extends ActivityAsyncTask {
    final ActNewPayment payment;

    final String couponId;

    final String couponSn;

    CouponUseTask(final ActNewPayment payment, final Activity activity,
            final String couponId, final String couponSn) {
        super(activity);
        this.payment = payment;
        this.couponId = couponId;
        this.couponSn = couponSn;
    }

    @Override
    protected final Object runInBackground() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", AppSession.getUid());
        jsonObject.put("couponId", couponId);
        jsonObject.put("shopId", AppSession.getShopId());
        jsonObject.put("token", AppSession.getToken());
        jsonObject.put("couponSn", couponSn);
        // The order total in yuan, as the coupon query sends it, so the server can check the
        // coupon's minimum.
        jsonObject.put("totalFee", payment.getAmountCents() * 0.01f);
        final String useCouponURL = PathUtils.getDataDir()
                + "/merchant/coupon/usecouponsn";
        return JsonHttpClient.getInstance().postJson(useCouponURL, jsonObject,
                true);
    }

    @Override
    protected final void onResult(final Exception ex, final Object result) {
        final JSONObject reply = (JSONObject) result;
        if (ex == null && reply != null) {
            try {
                if (reply.getInt("result") == 1) {
                    payment.onCouponUsed();
                    ActNewPayment.showMessage("红包验证使用成功");
                } else {
                    String msg = "红包使用失败";
                    if (reply.has("msg")) {
                        msg = reply.getString("msg");
                    }
                    ActNewPayment.showMessage(msg);
                }
            } catch (Exception ex2) {
                ActNewPayment.showMessage("数据解析错误");
            }
        } else {
            ActNewPayment.showMessage("请检查网络连接");
        }
        // The null check lets the task finish even when no coupon dialog was created.
        if (payment.couponDialog != null && payment.couponDialog.isShowing()) {
            payment.couponDialog.dismiss();
        }
    }
}
