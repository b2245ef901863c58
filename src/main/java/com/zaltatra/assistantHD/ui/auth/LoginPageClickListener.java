/*
 * Handles the login page's clear, login, forgot-password and register buttons, and opens the other
 * auth pages with the activity_in and activity_out animations.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.content.Intent;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class LoginPageClickListener implements View.OnClickListener {
	final ActLogin page;
	/**
	 * One Intent is reused for every navigation; setClass replaces its target each time.
	 */
	Intent intent;

	LoginPageClickListener(ActLogin paramActLogin) {
		this.page = paramActLogin;
		this.intent = new Intent();
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.bt_clear_username:
			this.page.accountInput.setText("");
			break;
		case R.id.bt_clear_pwd:
			this.page.passwordInput.setText("");
			break;
		case R.id.bt_login:
			page.login();
			break;
		case R.id.tv_forgot_pwd:
			// The login page stays open underneath, since it is not finished here.
			this.intent.setClass(this.page, ActForgotPwd.class);
			this.page.startActivity(this.intent);
			this.page.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		case R.id.tv_reg:
			this.intent.setClass(this.page, ActReg.class);
			this.page.startActivity(this.intent);
			this.page.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		default:
			break;
		}
	}
}
