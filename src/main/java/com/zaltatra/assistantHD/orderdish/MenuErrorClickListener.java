/*
 * Handles the menu load error dialog's buttons: the network button opens system settings, and
 * cancel dismisses the dialog.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class MenuErrorClickListener implements android.view.View.OnClickListener {
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_net:
			// Above API 10 the general settings screen opens; on API 10 and below the wireless
			// settings screen opens instead.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				Intent intent = new Intent(
						"android.settings.SETTINGS");
				dialog.activity.startActivity(intent);
			} else {
				Intent intent = new Intent(
						"android.settings.WIRELESS_SETTINGS");
				dialog.activity.startActivity(intent);
			}
			break;
		case R.id.bt_cancle:
			dialog.dismiss();
			break;
        }
	}
	final ActLoadMenuErr dialog;
	MenuErrorClickListener(ActLoadMenuErr dialog) {
		this.dialog = dialog;
	}
}
