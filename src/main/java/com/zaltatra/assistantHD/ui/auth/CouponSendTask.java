/*
 * Posts the member's mobile and a coupon ID as JSON to the sendsns path under
 * PathUtils.getDataDir() on a background thread. On a result of 1 it calls
 * MemberDetailPopup.instance.confirmPhone with that number; otherwise it shows a toast asking the
 * user to try again. The adapter's progress dialog is dismissed after every result.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zaltatra.assistantHD.ui.MemberDetailPopup;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CouponSendTask extends ActivityAsyncTask
{
	final
	long couponId;
	final
	String mobile;
	final
	CouponAdapter adapter;

	CouponSendTask(CouponAdapter adapter, Activity activity, String mobile, long couponId)
	{
		super(activity);
		this.adapter = adapter;
		this.mobile = mobile;
		this.couponId = couponId;
	}

	@Override
	protected final Object runInBackground()
			throws JSONException
	{
		// The body has two keys, for example {"mobile": the member's number, "couponId": 42}.
		JSONObject localJSONObject = new JSONObject();
		localJSONObject.put("mobile", this.mobile);
		localJSONObject.put("couponId", this.couponId);
		JsonHttpClient localJsonHttp = JsonHttpClient.getInstance();
		String str = PathUtils.getDataDir() + "/merchant/coupon/sendsns";
		return localJsonHttp.postJson(str, localJSONObject, true);
	}

	@Override
	protected final void onResult(Exception paramException, Object paramObject)
	{
		JSONObject localJSONObject = (JSONObject)paramObject;
		// An exception or a null body skips the result handling entirely, and no toast is shown.
		if ((paramException == null) && (localJSONObject != null))
					try
					{
						if (localJSONObject.getInt("result") == 1)
						{
							Intent localIntent = new Intent();
							localIntent.putExtra("USER_TEL", this.mobile);
							MemberDetailPopup.instance.confirmPhone(this.mobile, false);
						}
						else
						{
							Toast.makeText(this.adapter.context, "红包验证码发送失败，请重新点击使用红包", 1).show();
						}
					}
					catch (JSONException localJSONException)
					{
						localJSONException.printStackTrace();
						Toast.makeText(this.adapter.context, "网络请求失败，请检查网络连接", 1).show();
					}
		// Runs on every path, failures included, so the dialog opened by the click listener does
		// not stay on screen.
		if ((this.adapter.progressDialog != null) && (this.adapter.progressDialog.isShowing()))
			this.adapter.progressDialog.dismiss();
	}
}
