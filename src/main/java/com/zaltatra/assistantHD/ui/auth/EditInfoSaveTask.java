/*
 * Saves a member's edited profile with a verification code. The popup hands over the typed values.
 * runInBackground posts them with the session's credentials to the member-update path. onResult
 * copies them into the popup only after the server accepts, so a failed or rejected save leaves
 * the previously loaded profile in place.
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
 * Saves the edited profile with the verification code sent to the member's phone; on success the
 * popup keeps the saved values and goes back to view mode.
 */
final class EditInfoSaveTask extends ActivityAsyncTask {
	/**
	 * The values below are kept in the task, so what is saved is what was typed when the save
	 * started.
	 */
	final EditInfoPopup page;
	final String name;
	final String email;
	final String gender;
	final String birthday;
	final String address;
	final String remark;
	final String code;

	EditInfoSaveTask(EditInfoPopup popup, Activity activity, String name, String email, String gender,
			String birthday, String address, String remark, String code) {
		super(activity);
		this.page = popup;
		this.name = name;
		this.email = email;
		this.gender = gender;
		this.birthday = birthday;
		this.address = address;
		this.remark = remark;
		this.code = code;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", AppSession.getUid());
		json.put("token", AppSession.getToken());
		json.put("shopId", AppSession.getShopId());
		json.put("mobile", page.phone);
		json.put("code", code);
		json.put("name", name);
		json.put("email", email);
		// The gender field shows 男 or 女; the server keeps 0 or 1 like the load reply.
		json.put("sex", "女".equals(gender) ? 1 : 0);
		json.put("birthday", birthday);
		json.put("address", address);
		json.put("remark", remark);
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + "/merchant/member/update", json, true);
	}

	/**
	 * Failure handling matches the load task: a network toast for an exception or no reply, the
	 * server's msg for a result other than 1, and a parse toast for a malformed reply.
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
			page.userName = name;
			page.email = email;
			// Stored as the same number that was sent. 女 gives 1, and any other text, empty
			// included, gives 0.
			page.gender = "女".equals(gender) ? 1 : 0;
			page.birthday = birthday;
			page.address = address;
			page.remark = remark;
			// The used code is cleared, so it is not left filled for the next edit.
			page.verifyCodeField.setText("");
			// View mode comes last, after every saved value is in place.
			EditInfoPopup.setEditable(page, false);
			Toast.makeText(page.activity, "会员资料已保存", 1).show();
		} catch (JSONException e) {
			Toast.makeText(page.activity, "数据解析错误", 1).show();
		}
	}
}
