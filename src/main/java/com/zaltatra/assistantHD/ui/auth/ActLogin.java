/*
 * Login screen that pre-fills the account from AppSession. When the session's remember mode is 1,
 * it also pre-fills the password, decrypted from the saved value. login() checks that both fields
 * are non-empty and hands them to LoginTask. Button clicks go through one shared
 * LoginPageClickListener, text changes go through separate watchers, and Umeng analytics is told
 * of each pause and resume.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.utils.CryptoUtil;
import com.zaltatra.core.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class ActLogin extends Activity
{
	EditText accountInput = null;
	EditText passwordInput = null;
	private int rememberMode = 0;
	CheckBox rememberCheck = null;
	Button clearAccountButton = null;
	Button clearPasswordButton = null;
	private View.OnClickListener clickListener = new LoginPageClickListener(this);

	/**
	 * Validation stops at the first empty field, so an empty account shows only the account toast
	 * and the password is never read. The task starts only when both fields are non-empty.
	 */
	void login()
	{
		String account = accountInput.getText().toString();
		if (StringUtils.isEmpty(account))
		{
			Toast.makeText(this, getString(2131296438) + "不能为空", 1).show();
		}
		else
		{
			String password = passwordInput.getText().toString();
			if (StringUtils.isEmpty(password))
				Toast.makeText(this, getString(2131296433) + "不能为空", 1).show();
			else
				new LoginTask(this, this, account, password).execute(new Void[0]);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// overridePendingTransition must come right after finish() so these animations replace the
		// default exit animation.
		overridePendingTransition(2130968586, 2130968591);
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(2130903096);
		accountInput = (EditText)findViewById(2131361910);
		accountInput.setText(AppSession.getAccount());
		passwordInput = (EditText)findViewById(2131361913);
		rememberCheck = (CheckBox)findViewById(2131362205);
		rememberMode = AppSession.getRememberPwd();
		if (rememberMode == 1){
			String pwd = null;
			// If decryption throws, the stack trace is printed and pwd stays null; setText(null)
			// then leaves the password field empty.
			try {
				pwd = CryptoUtil.desDecrypt("YOUR_PASSWORD_KEY", AppSession.getSavedPwd());
			} catch (Exception e) {
				e.printStackTrace();
			}
			passwordInput.setText(pwd);
			rememberCheck.setChecked(true);
		}
		else{
			passwordInput.setText("");
			rememberCheck.setChecked(false);
		}
		// The watchers are added after the initial setText calls, so pre-filling the fields does
		// not trigger them.
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		findViewById(2131362202).setOnClickListener(clickListener);
		findViewById(2131362203).setOnClickListener(clickListener);
		findViewById(2131362201).setOnClickListener(clickListener);
		clearAccountButton = (Button)findViewById(R.id.bt_clear_username);
		clearPasswordButton = (Button)findViewById(R.id.bt_clear_pwd);
		clearAccountButton.setOnClickListener(clickListener);
		clearPasswordButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
