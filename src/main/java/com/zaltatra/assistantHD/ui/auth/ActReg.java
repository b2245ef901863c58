/*
 * Registration screen that collects mobile, verification code, password, shop code and nickname.
 * sendCode starts RegisterCodeTask for one number. register() checks the five fields in order and
 * then starts RegisterTask with all of them. The countdown, lastMobile, handler and
 * countdownRunnable fields are shared with RegClickListener and CodeCountdown. The handler is
 * created with the activity, so runnables posted to it run on the main thread.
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
import com.umeng.analytics.MobclickAgent;

public class ActReg extends Activity
{
	long countdown = 0L;
	TextView sendCodeButton = null;
	EditText mobileInput = null;
	EditText codeInput = null;
	EditText passwordInput = null;
	EditText shopCodeInput = null;
	EditText nicknameInput = null;
	String lastMobile = null;
	private View.OnClickListener clickListener = new RegClickListener(this);
	Handler handler = new Handler();
	Runnable countdownRunnable = new CodeCountdown(this);

	void sendCode(String mobile)
	{
		new RegisterCodeTask(this, this, mobile).execute(new Void[0]);
	}

	/**
	 * Each check returns at the first empty field with a toast naming that field, so at most one
	 * toast appears per call. No request is sent until every field is filled.
	 */
	void register()
	{
		String mobile = mobileInput.getText().toString();
		if (StringUtils.isEmpty(mobile))
		{
			Toast.makeText(this, getString(2131296438) + "不能为空", 1).show();
			return;
		}
		String code = codeInput.getText().toString();
		if (StringUtils.isEmpty(code))
		{
			Toast.makeText(this, getString(2131296448) + "不能为空", 1).show();
			return;
		}
		String password = passwordInput.getText().toString();
		if (StringUtils.isEmpty(password))
		{
			Toast.makeText(this, getString(2131296433) + "不能为空", 1).show();
			return;
		}
		String shopCode = shopCodeInput.getText().toString();
		// The shop code is required here, unlike the bind-shop popup, which can show or hide its
		// own notice.
		if (StringUtils.isEmpty(shopCode))
		{
			Toast.makeText(this, getString(2131296439) + "不能为空", 1).show();
			return;
		}
		String nickname = nicknameInput.getText().toString();
		if (StringUtils.isEmpty(nickname))
		{
			Toast.makeText(this, getString(2131296441) + "不能为空", 1).show();
			return;
		}
		new RegisterTask(this, this, mobile, code, password, shopCode, nickname).execute(new Void[0]);
	}

	/**
	 * finish() comes first and overridePendingTransition right after, so the custom animations
	 * replace the default close animation.
	 */
	protected final void closeWithTransition()
	{
		finish();
		overridePendingTransition(2130968586, 2130968591);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Runs after the default back handling so the custom animations still apply.
		closeWithTransition();
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(2130903115);
		((TextView)findViewById(2131362004)).setText(getString(2131296444));
		mobileInput = (EditText)findViewById(2131361910);
		codeInput = (EditText)findViewById(R.id.et_v_code);
		passwordInput = (EditText)findViewById(R.id.et_passwd);
		shopCodeInput = (EditText)findViewById(R.id.et_shop_id);
		nicknameInput = (EditText)findViewById(R.id.et_nick_name);
		sendCodeButton = (TextView)findViewById(2131361909);
		sendCodeButton.setOnClickListener(clickListener);
		findViewById(2131362313).setOnClickListener(clickListener);
		findViewById(2131362166).setOnClickListener(clickListener);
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
