/*
 * Dialog button listener that takes no action when clicked; it only keeps a reference to the
 * ticket activity.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	
	public final void onClick(DialogInterface dialog, int which) {}
	
	final ActDishTicket ticket;
	
	EmptyDialogClickListener(ActDishTicket ticket) {
		this.ticket = ticket;
	}
}
