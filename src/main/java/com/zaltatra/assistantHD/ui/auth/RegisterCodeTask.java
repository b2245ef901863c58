/*
 * Sends the registration SMS code through AuthApi in the background and reports the outcome to
 * ActReg. On result 1 the phone becomes lastMobile, so RegClickListener refuses that same number
 * next time. A server error or a failed call clears countdown, so CodeCountdown's next tick
 * restores the verify label and stops, and a new request is allowed.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCodeTask extends ActivityAsyncTask {
    final ActReg reg;
	final String phone;
	
	RegisterCodeTask(ActReg act, Activity activity, String phone) {
		super(activity, R.string.sending_v_code, R.string.sent_v_code_fail, true, true);
		
        reg = act;
		this.phone = phone;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		AuthApi.getInstance();
		return AuthApi.sendRegisterCode(phone);
	}
	
	@Override
	protected final void onResult(Exception e, Object result) {
		JSONObject json=(JSONObject) result;
		if(e==null && result!=null) {
			try {
				if(json.getInt("result") != 1) {
					// Error.
					Toast.makeText(reg, json.getString("msg"), Toast.LENGTH_LONG).show();
					reg.countdown=0L;
				} else {
					reg.lastMobile = phone;
				}
			} catch (JSONException e1) {
				Toast.makeText(reg, reg.getString(R.string.sent_v_code_fail), Toast.LENGTH_LONG).show();
				e1.printStackTrace();
			}
		} else {
			reg.countdown = 0L;
		}
	}
}
