/*
 * Sends a password change for the signed-in user and reacts to the JSON reply. The background step
 * reads the uid and token from AppSession and passes them to AuthApi with the old and new
 * passwords. onResult then shows the server's message. On success it instead tells MainActivity
 * and dismisses the change-password page.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePwdTask extends ActivityAsyncTask {
	final ActChangePwd page;
	final String oldPwd;
	final String pwd;

	ChangePwdTask(ActChangePwd page, Activity activity, String oldPwd, String pwd) {
		super(activity, R.string.reseting_pwd, R.string.reset_pwd_failed, true, true);
		this.page = page;
		this.oldPwd = oldPwd;
		this.pwd = pwd;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		AuthApi.getInstance();
		String uid = AppSession.getUid();
		String token = AppSession.getToken();
		AppSession.getAccount();
		return AuthApi.changePassword(uid, token, this.oldPwd, this.pwd);
	}

	@Override
	protected final void onResult(Exception paramException, Object paramObject) {
		JSONObject localJSONObject = (JSONObject)paramObject;
		if ((paramException == null) && (localJSONObject != null))
			try {
				// A result of 1 is success; any other value shows the server's msg text and leaves
				// the page open for another try.
				if (localJSONObject.getInt("result") != 1) {
					Toast.makeText(this.page.activity, localJSONObject.getString("msg"), 1).show();
				} else {
					Toast.makeText(this.page.activity, "密码修改成功", 1).show();

					MainActivity.instance.onPasswordChanged();
					this.page.dismiss();
				}
			} catch (JSONException e) {
				// A reply without result or msg lands here.
				Toast.makeText(this.page.activity, this.page.activity.getString(2131296452), 1).show();
				e.printStackTrace();
			}
	}
}
