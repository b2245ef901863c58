/*
 * Dialog for the capture screen: confirming retries and cancelling finishes the capture activity.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

final class TicketRetryDialog extends MyDialogUtil {
	TicketRetryDialog(ActCaptureTicket ticket, Context context) {
		super(context);
		this.ticket = ticket;
	}

	@Override
	public final void onConfirm() {
		ticket.retry();
	}

	@Override
	public final void onCancel() {
		ticket.finish();
	}

	final ActCaptureTicket ticket;
}
