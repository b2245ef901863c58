/*
 * Submits the registration form (phone, code, password, shop code, nickname) through AuthApi in
 * the background and handles the reply on the UI side. A result of 1 shows a pending-review notice
 * and closes ActReg. Any other result shows the server's msg, and unparseable JSON shows a failure
 * toast.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends ActivityAsyncTask {
    final ActReg reg;
	final String phone, code, password, shopCode, nickname;

	RegisterTask(ActReg act, Activity baseAct, String phone, String code, String password, String shopCode, String nickname) {
		super(baseAct, R.string.registing, R.string.reg_failed, true, true);
		
        reg = act;
		this.phone = phone;
		this.code = code;
		this.password = password;
		this.shopCode = shopCode;
		this.nickname = nickname;
	}
	
	@Override
	protected final Object runInBackground() throws JSONException {
		AuthApi.getInstance();
		return AuthApi.register(phone, code, password, shopCode, nickname);
	}
	
	@Override
	protected final void onResult(Exception e, Object result) {
		// Cast happens before the null check; casting null is allowed, and json is only read when
		// result is non-null.
		JSONObject json=(JSONObject) result;
		// When e is set or result is null, this method shows nothing and the screen stays open for
		// another attempt.
		if(e==null && result!=null) {
			try {
				if(json.getInt("result") != 1) {
					// Error.
					Toast.makeText(reg, json.getString("msg"), Toast.LENGTH_LONG).show();
				} else {
					// OK.
					Toast.makeText(reg, "注册成功,请等待审核", Toast.LENGTH_LONG).show();
					reg.closeWithTransition();
				}
			} catch (JSONException e1) {
				Toast.makeText(reg, reg.getString(R.string.sent_v_code_fail), Toast.LENGTH_LONG).show();
				e1.printStackTrace();
			}
		}
	}
}
