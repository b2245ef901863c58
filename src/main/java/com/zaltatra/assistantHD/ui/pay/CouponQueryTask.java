/*
 * Looks up a coupon serial number on the server for the current shop and order total, then either
 * redeems it at once or shows it on the payment screen. The request is built from session
 * credentials in the background, and onResult then handles the reply and closes the coupon dialog
 * if it is showing.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CouponQueryTask
	extends ActivityAsyncTask
{
	final ActNewPayment payment;
	/**
	 * The order total as passed by the caller; onResult also uses it to decide whether the coupon
	 * is redeemed straight away.
	 */
	final float totalFee;
	final String couponSn;
	/**
	 * Passed on unchanged to useCoupon or setCoupon.
	 */
	final String extra;
	
	CouponQueryTask(final ActNewPayment payment,
			final Activity activity, final float totalFee, final String couponSn,
			final String extra)
	{
		super(activity);
		this.payment = payment;
		this.totalFee = totalFee;
		this.couponSn = couponSn;
		this.extra = extra;
	}
	
	@Override
	protected final Object runInBackground() throws JSONException
	{
		final JSONObject params = new JSONObject();
		params.put("uid", AppSession.getUid());
		params.put("totalFee", totalFee);
		params.put("shopId", AppSession.getShopId());
		params.put("token", AppSession.getToken());
		params.put("couponSn", couponSn);
		String url = PathUtils.getDataDir();
		url += "/merchant/coupon/getcouponsn";
		return JsonHttpClient.getInstance().postJson(url, params, true);
	}
	
	@Override
	protected final void onResult(final Exception ex, final Object result)
	{
		JSONObject json = (JSONObject) result;
		if (ex == null && json != null) {
			try {
				if (json.getInt("result") == 1) {
					json = json.getJSONObject("couponData");
					final String couponName = json.getString("couponName");
					// couponValue and minPrice are read as ints and widened to float for
					// setCoupon.
					final float couponFee = json.getInt("couponValue");
					final String couponId = json.getString("couponId");
					final float minPrice = json.getInt("minPrice");
					// A total under 0.01, such as 0, redeems the coupon at once through useCoupon;
					// any total of 0.01 or more clears the input and shows the coupon's name,
					// value and minimum instead.
					if (totalFee < 0.01f) {
						payment.useCoupon(couponId, extra);
					}
					else if (totalFee >= 0.01f) {
						payment.clearCouponInput();
						payment.setCoupon(true, couponName, couponFee, extra, minPrice);
					}
				}
				else if (json.has("msg")) {
					ActNewPayment.showMessage(json.getString("msg"));
				}
			}
			catch (JSONException e) {
				ActNewPayment.showMessage("数据解析错误 ");
			}
		} else {
			ActNewPayment.showMessage(payment.getString(R.string.exception_generic_network));
		}
		// Runs after success, failure and a network error alike.
		if (payment.couponDialog.isShowing()) {
			payment.couponDialog.dismiss();
		}
	}
}
