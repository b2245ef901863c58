/*
 * Logs the user out from MainActivity once confirmed: push delivery stops, stored login is cleared
 * only for login type 0, and the notification, Bluetooth link and Bluetooth settings screen are
 * shut down. The owner then finishes, and mode chooses between opening the login screen and ending
 * the process.
 */
package com.zaltatra.assistantHD.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.mpos.ActBluetoothConfig;
import com.zaltatra.assistantHD.mpos.BluetoothSession;
import com.zaltatra.assistantHD.mpos.BtNotificationBroadcastReceiver;
import com.zaltatra.assistantHD.ui.auth.ActLogin;
import com.zaltatra.core.utils.MyDialogUtil;

final class LogoutDialog extends MyDialogUtil {
	final int mode;
	final MainActivity owner;

	LogoutDialog(MainActivity mainactivity, Context context, int mode) {
		super(context);
		owner = mainactivity;
		this.mode = mode;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		JPushInterface.stopPush(owner.getApplicationContext());
		if (AppSession.getLoginType() == 0) {
			AppSession.clearLogin();
		}
		owner.notificationManager.cancel(owner.NOTIFICATION_ID);
		owner.onLogout();
		ComponentName componentName = new ComponentName(owner,
				BtNotificationBroadcastReceiver.class);
		// Disabling the receiver component keeps Bluetooth notification broadcasts from reaching
		// the app after logout; DONT_KILL_APP lets the running process carry on to the steps
		// below.
		owner.getPackageManager().setComponentEnabledSetting(
				componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

		BluetoothSession.bluetoothApi.disconnect();

		if (ActBluetoothConfig.instance != null) {
			ActBluetoothConfig.instance.finish();
		}

		owner.finish();
		Intent intent;
		if (mode == 1) {
			intent = new Intent();
			intent.setClass(owner, ActLogin.class);
			owner.startActivity(intent);
		} else {
			System.exit(0);
		}
	}
}
