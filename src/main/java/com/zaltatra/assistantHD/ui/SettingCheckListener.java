/*
 * Dialog button handler that inverts the settings switch's checked state, the same inversion
 * PasswordConfirmListener applies after a wrong password.
 */
package com.zaltatra.assistantHD.ui;

import android.content.DialogInterface;

final class SettingCheckListener implements android.content.DialogInterface.OnClickListener {
	final ActSetting setting;

	SettingCheckListener(ActSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (setting.switchView.isChecked())
			setting.switchView.setChecked(false);
		else
			setting.switchView.setChecked(true);
	}
}
