/*
 * The back key closes both the dialog and the ticket screen, and returning true for every key also
 * consumes all other keys.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TicketBackKeyListener implements DialogInterface.OnKeyListener {

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			ticket.closeTicket();
		}
		return true;
	}

	final ActDishTicket ticket;

	TicketBackKeyListener(ActDishTicket ticket) {
		this.ticket = ticket;
	}
}
