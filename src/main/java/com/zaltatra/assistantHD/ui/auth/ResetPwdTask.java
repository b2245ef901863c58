/*
 * Resets a forgotten password with phone, new password and verify code, then reacts to the JSON
 * reply. A result of 1 shows a fixed success toast and closes the forgot-password page. Any other
 * result shows the server's msg so the user can correct and resubmit.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPwdTask extends ActivityAsyncTask {
	final ActForgotPwd page;
	final String phone;
	final String password;
	final String verifyCode;

	ResetPwdTask(ActForgotPwd page, Activity activity, String phone, String password, String verifyCode) {
		super(activity, R.string.reseting_pwd, R.string.reset_pwd_failed, true, true);
		this.page = page;
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		AuthApi.getInstance();
		return AuthApi.resetPassword(this.phone, this.password, this.verifyCode);
	}

	@Override
	protected final void onResult(Exception paramException, Object paramObject) {
		JSONObject localJSONObject = (JSONObject)paramObject;
		// Exception or null reply: nothing is shown by this method.
		if ((paramException == null) && (localJSONObject != null))
			try {
				if (localJSONObject.getInt("result") != 1) {
					Toast.makeText(this.page, localJSONObject.getString("msg"), 1).show();
				} else {
					Toast.makeText(this.page, "密码重置成功，请登录", 1).show();
					this.page.closeWithTransition();
				}

			} catch (JSONException e) {
				// Reached when the reply lacks result or msg.
				Toast.makeText(this.page, this.page.getString(R.string.reset_pwd_failed), 1).show();
				e.printStackTrace();
			}
	}
}
