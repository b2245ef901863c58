/*
 * Turns message 1001 into a call to the activity's addTicket on the handler's looper; any other
 * message code returns with no effect.
 */
package com.zaltatra.assistantHD.orderdish;

import android.os.Handler;
import android.os.Message;

final class OrderdishHandler extends Handler {
	final ActOrderdish activity;

	OrderdishHandler(ActOrderdish orderdish) {
		this.activity = orderdish;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1001:
		}
		this.activity.addTicket();
	}
}
