/*
 * Requests a verify code for the forgot-password page and updates its resend state from the reply.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class SendCodeTask extends ActivityAsyncTask {
	final ActForgotPwd page;
	final String phone;

	SendCodeTask(ActForgotPwd page, Activity activity, String phone) {
		super(activity, R.string.sending_v_code, R.string.sent_v_code_fail, true, true);
		this.page = page;
		this.phone = phone;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		AuthApi.getInstance();
		return AuthApi.sendVerifyCode(this.phone);
	}

	@Override
	protected final void onResult(Exception paramException, Object paramObject) {
		JSONObject localJSONObject = (JSONObject)paramObject;
		// An exception or null reply goes to the else branch, which resets countdown to 0 as a
		// refused request does.
		if ((paramException == null) && (localJSONObject != null))
			try {
				if (localJSONObject.getInt("result") != 1) {
					Toast.makeText(this.page, localJSONObject.getString("msg"), 1).show();
					// Zero lets CountdownRunnable restore the verify label on its next tick and
					// lets a new request through at once.
					this.page.countdown = 0;
				} else {
					// Recorded so ForgotPwdClickListener refuses a second request to the same
					// number.
					this.page.lastPhone = this.phone;
				}
			} catch (JSONException localJSONException) {
				// A reply missing result or msg shows a toast but leaves countdown running.
				Toast.makeText(this.page, this.page.getString(R.string.sent_v_code_fail), 1).show();
				localJSONException.printStackTrace();
			}
		else
			this.page.countdown = 0;
	}
}
