/*
 * Fetches a member's profile and copies it into the edit popup. runInBackground posts the
 * session's uid, token and shop id with the popup's phone to the member-info path. onResult, back
 * on the activity, either toasts the failure or fills the popup's profile fields and switches it
 * to view mode.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the member's profile for the popup's phone and shows it in view mode.
 */
final class EditInfoLoadTask extends ActivityAsyncTask {
	final EditInfoPopup page;

	EditInfoLoadTask(EditInfoPopup popup, Activity activity) {
		super(activity);
		this.page = popup;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", AppSession.getUid());
		json.put("token", AppSession.getToken());
		json.put("shopId", AppSession.getShopId());
		json.put("mobile", page.phone);
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + "/merchant/member/info", json, true);
	}

	/**
	 * There are three outcomes. An exception or no reply shows a network error, and a result other
	 * than 1 shows the server's msg. A reply without a result key falls into the parse-error
	 * branch. Missing profile keys become an empty string or 0 through opt*, so a partial reply
	 * still fills every field.
	 */
	@Override
	protected final void onResult(Exception exception, Object result) {
		JSONObject json = (JSONObject) result;
		if (exception != null || json == null) {
			Toast.makeText(page.activity, "网络连接失败", 1).show();
			return;
		}
		try {
			if (json.getInt("result") != 1) {
				Toast.makeText(page.activity, json.getString("msg"), 1).show();
				return;
			}
			page.userName = json.optString("name");
			page.email = json.optString("email");
			page.gender = json.optInt("sex");
			page.birthday = json.optString("birthday");
			page.address = json.optString("address");
			page.remark = json.optString("remark");
			EditInfoPopup.setEditable(page, false);
		} catch (JSONException e) {
			Toast.makeText(page.activity, "数据解析错误", 1).show();
		}
	}
}
