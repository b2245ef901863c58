/*
 * Looks up a member by mobile number for MemberDetailPopup. runInBackground posts the shop id,
 * mobile, uid and token as JSON to the member URL, and onResult either passes the parsed reply to
 * showMemberDetail or shows a toast.
 */
package com.zaltatra.assistantHD.ui;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.api.ApiUrls;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberQueryTask extends ActivityAsyncTask {

	final MemberDetailPopup owner;
	final String mobile;

	MemberQueryTask(MemberDetailPopup dialog, Activity activity, String phone) {
		super(activity);
		owner = dialog;
		mobile = phone;
	}

	@Override
	protected Object runInBackground() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("shopId", AppSession.getShopId());
		jsonObject.put("mobile", mobile);
		jsonObject.put("uid", AppSession.getUid());
		jsonObject.put("token", AppSession.getToken());

		return JsonHttpClient.getInstance().postJson(
				ApiUrls.getMemberUrl(), jsonObject, true);
	}

	@Override
	protected void onResult(Exception e, Object result) {
		JSONObject jsonObject = (JSONObject) result;
		// A thrown exception or a null reply is reported as a network failure.
		if (e == null && jsonObject != null) {
			try {
				boolean success = jsonObject.getInt("result") == 1;
				// A reply whose result is not 1 leaves the popup unchanged and shows no message.
				if (success) {
					int items = jsonObject.getInt("items");
					String name = jsonObject.getString("name");
					int sex = 0;
					// sex and list are optional: a missing or mistyped value falls back to 0 and
					// to null cards. A missing items, name, amount or average throws to the
					// parse-error toast below.
					try {
						sex = jsonObject.getInt("sex");
					} catch (JSONException e2) {
						sex = 0;
					}
					String amount = jsonObject.getString("amount");
					String avg = jsonObject.getString("average");

					JSONArray cards = null;
					try {
						cards = jsonObject.getJSONArray("list");
					} catch (JSONException e1) {
						cards = null;
					}
					owner.showMemberDetail(this.mobile, name, sex, items, amount, avg, cards);
				}
			} catch (JSONException e1) {
				Toast.makeText(owner.activity, "数据解析错误", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(owner.activity, "网络连接失败", Toast.LENGTH_LONG).show();
		}
	}
}
