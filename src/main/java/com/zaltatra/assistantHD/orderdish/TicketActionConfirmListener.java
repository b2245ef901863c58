/*
 * Dialog button listener that submits the ticket with the action code it was built with; the
 * clicked button's index is not consulted.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.DialogInterface;

final class TicketActionConfirmListener implements android.content.DialogInterface.OnClickListener {

	TicketActionConfirmListener(ActDishTicket ticket, int action) {
		this.ticket = ticket;
		this.action = action;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ticket.submitTicket(action);
	}

	final ActDishTicket ticket;
	final int action;
}
