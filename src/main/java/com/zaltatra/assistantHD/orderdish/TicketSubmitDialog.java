/*
 * Result dialog for a captured ticket. Both buttons finish the capture screen. Confirming then
 * passes the ticket's user, order, table and payment details to MainActivity.showTicket.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Context;

import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.utils.MyDialogUtil;

final class TicketSubmitDialog extends MyDialogUtil {
	TicketSubmitDialog(ActCaptureTicket ticket, Context context) {
		super(context);
		this.ticket = ticket;
	}

	@Override
	public final void onConfirm() {
		// finish runs first, and the ticket's fields are still read afterwards from the finishing
		// activity.
		ticket.finish();
		MainActivity activity = MainActivity.instance;
		String userName = ticket.userName;
		String phone = ticket.phone;
		int ticketMode = ticket.ticketMode;
		activity.showTicket(userName, phone, ticket.orderStatus,
				ticket.orderId, ticket.dishCount, ticket.peopleNum,
				ticket.remark, ticket.tableNo, ticket.tableArea,
				ticket.discount, ticket.payAmount, ticket.paymentMethod,
				ticket.extraInfo);
	}

	@Override
	public final void onCancel() {
		ticket.finish();
	}

	final ActCaptureTicket ticket;
}
