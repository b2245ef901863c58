/*
 * Forwards push broadcasts to MainActivity: only the pushcoming action is acted on, and its int
 * type extra goes to onPushMessage.
 */
package com.zaltatra.assistantHD.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PushMessageReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

	PushMessageReceiver(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.zaltatra.assistantHD.pushcoming".equals(intent.getAction())) {
			// A broadcast without a type extra is handled as type 4; comparing from the constant
			// side keeps a null action from throwing.
			int type = intent.getIntExtra("type", 4);
			mainActivity.onPushMessage(type);
		}
	}
}
