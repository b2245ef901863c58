package com.zaltatra.assistantHD.mpos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Placeholder so that the log-out compiles and can disable it: the card-terminal part brings the
 * real receiver that reconnects the terminal.
 */
public class BtNotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
