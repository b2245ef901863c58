/*
 * Routes taps on the settings panel by view id, either to ActSetting itself or to
 * MainActivity.instance screens: clearing the cache, closing, changing the password, binding a
 * shop or device, checking the version, about, and logout.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Intent;
import android.view.View;

final class SettingClickListener implements android.view.View.OnClickListener {
	final ActSetting setting;

	SettingClickListener(ActSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View view) {
		new Intent();
		switch (view.getId()) {
		case 2131362079:

			this.setting.showClearCacheDialog();

			break;
		case 2131362166:
			this.setting.dismiss();
			break;

		case 2131362315:
			MainActivity.instance.showChangePwd();
			break;

		case 2131362319:
			MainActivity.instance.showBindShop();
			break;

		case 2131362326:
			MainActivity.instance.checkVersion();
			break;

		case 2131362330:
			// This row inverts the switch by hand before applying; the next case does not.
			if (setting.switchView.isChecked())
				setting.switchView.setChecked(false);
			else
				setting.switchView.setChecked(true);
			
			// Mode 2 asks for the password first, and modes 0 and 1 apply at once; any other mode
			// does nothing after the flip.
			if (setting.mode == 2) {
				setting.showPasswordDialog();
			} else if (setting.mode == 1 || setting.mode == 0) {
				setting.applyQuickOrderSwitch();
			}
			break;
			
		case 2131362331:
			if (setting.mode == 2) {
				setting.showPasswordDialog();
			} else if (setting.mode == 1 || setting.mode == 0) {
				setting.applyQuickOrderSwitch();
			}
			break;

		case 2131362333:
			this.setting.prepareBindDevice();
			MainActivity.instance.showBindDevice();
			break;

		case 2131362336:
			MainActivity.instance.showAbout();
			break;

		case 2131362338:
			// The panel is dismissed before the logout confirmation appears.
			this.setting.dismiss();
			MainActivity.instance.confirmLogout(1);
			break;

		default:
			break;
		}
	}
}
