/*
 * Checks the password typed into the settings dialog against the expected one. A match applies the
 * quick-order switch. A mismatch shows an error toast and inverts switchView, undoing the flip
 * SettingClickListener makes before it asks for the password.
 */
package com.zaltatra.assistantHD.ui;

import android.content.DialogInterface;
import android.widget.Toast;

final class PasswordConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ActSetting setting;
	final String password;

	PasswordConfirmListener(ActSetting setting, String password) {
		this.setting = setting;
		this.password = password;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String messString = setting.passwordInput.getText().toString();
		
		if (messString.equals(password)) {
			setting.applyQuickOrderSwitch();
		} else {
			Toast.makeText(setting.activity, "密码输入错误,请联系工作人员", Toast.LENGTH_LONG).show();
			if (setting.switchView.isChecked())
				setting.switchView.setChecked(false);
			else
				setting.switchView.setChecked(true);
		}
	}
}
