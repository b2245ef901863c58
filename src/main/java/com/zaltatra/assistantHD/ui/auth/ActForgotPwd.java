/*
 * Resets a forgotten password from a phone number, a code sent to that phone and a new password
 * typed twice. One shared click listener is set on the send-code, reset and back views. The static
 * sendCode and resetPassword take the page, so the listener can start SendCodeTask or ResetPwdTask
 * with it. The fields are package-private so that listener, the countdown runnable and the tasks
 * can reach the inputs, the handler and the countdown value.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.utils.StringUtils;

/**
 * Forgot password: a code is sent to the registered phone, then the password is reset with it.
 */
public class ActForgotPwd extends Activity
{
	EditText phoneInput = null;
	EditText codeInput = null;
	EditText passwordInput = null;
	EditText repeatInput = null;
	TextView sendCodeButton = null;
	String lastPhone = null;
	int countdown = 0;
	Handler handler = new Handler();
	Runnable countdownRunnable = new CountdownRunnable(this);
	private View.OnClickListener clickListener = new ForgotPwdClickListener(this);

	/**
	 * The page goes in twice, as the task's owner and as the activity it runs against.
	 */
	static void sendCode(ActForgotPwd page, String phone)
	{
		new SendCodeTask(page, page, phone).execute(new Void[0]);
	}

	/**
	 * Checks in a fixed order and toasts only the first problem. The order is an empty phone, an
	 * empty code, an empty password, then a repeat that differs. An empty repeat therefore shows
	 * as a mismatch. Example: phone filled and code empty shows only the code toast and sends
	 * nothing. ResetPwdTask starts only when every check passes.
	 */
	static void resetPassword(ActForgotPwd page)
	{
		String phone = page.phoneInput.getText().toString();
		String code = page.codeInput.getText().toString();
		String password = page.passwordInput.getText().toString();
		if (StringUtils.isEmpty(phone))
			Toast.makeText(page, page.getString(R.string.user_name) + "不能为空", 1).show();
		else if (StringUtils.isEmpty(code))
			Toast.makeText(page, page.getString(R.string.verify_code) + "不能为空", 1).show();
		else if (StringUtils.isEmpty(password))
			Toast.makeText(page, page.getString(R.string.password) + "不能为空", 1).show();
		else if (!password.equals(page.repeatInput.getText().toString()))
			Toast.makeText(page, page.getString(R.string.confirm_new_password), 1).show();
		else
			new ResetPwdTask(page, page, phone, password, code).execute(new Void[0]);
	}

	/**
	 * overridePendingTransition is called right after finish, so this close slides out to the
	 * right.
	 */
	protected final void closeWithTransition()
	{
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Back ends with the same slide-right close as the other exits.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		closeWithTransition();
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.forgot_pwd);
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.forgot_password));
		phoneInput = (EditText)findViewById(R.id.et_username);
		codeInput = (EditText)findViewById(R.id.et_v_code);
		passwordInput = (EditText)findViewById(R.id.et_passwd);
		repeatInput = (EditText)findViewById(R.id.et_reinput_passwd);
		sendCodeButton = (TextView)findViewById(R.id.tv_verify);
		sendCodeButton.setOnClickListener(clickListener);
		findViewById(R.id.bt_reset).setOnClickListener(clickListener);
		findViewById(R.id.btn_back).setOnClickListener(clickListener);
	}
}
