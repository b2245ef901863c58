package com.zaltatra.assistantHD.orderdish;

import android.content.DialogInterface;

/**
 * Runs the action chosen for a confirmation dialog once the user confirms it.
 */
final class TicketActionConfirmListener implements android.content.DialogInterface.OnClickListener {

	TicketActionConfirmListener(ActDishTicket activitydishticket, int i) {
		ticket = activitydishticket;
		position = i;
	}

	public final void onClick(DialogInterface dialoginterface, int j) {
		ticket.submitTicket(position);
	}

	final ActDishTicket ticket;
	final int position;
}
