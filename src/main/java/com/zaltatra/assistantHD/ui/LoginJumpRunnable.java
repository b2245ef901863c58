/*
 * Run by the splash screen's delayed post. It starts ActLogin with a custom transition and
 * finishes the splash page, so Back from login does not return to it.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Intent;

import com.zaltatra.assistantHD.ui.auth.ActLogin;

final class LoginJumpRunnable implements Runnable {

	final ActStartPage page;

	LoginJumpRunnable(ActStartPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setClass(page,ActLogin.class);
		page.startActivity(intent);
		page.overridePendingTransition(2130968590, 2130968587);
		page.finish();
	}
}
