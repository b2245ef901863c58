/*
 * Confirmation dialog for MainActivity. Cancel does nothing, and confirm opens ActLogin and
 * finishes the owner only when flag is not 1; the constructor sets flag to 1.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Context;
import android.content.Intent;

import com.zaltatra.assistantHD.ui.auth.ActLogin;
import com.zaltatra.core.utils.MyDialogUtil;

final class LoginRedirectDialog extends MyDialogUtil {
	
	final int flag;
	final MainActivity owner;

	LoginRedirectDialog(MainActivity mainactivity, Context context) {
		super(context);
		owner = mainactivity;
		flag = 1;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		Intent intent;
		if (flag != 1) {
			intent = new Intent();
			intent.setClass(owner, ActLogin.class);
			owner.startActivity(intent);
			owner.finish();
		}
	}
}
