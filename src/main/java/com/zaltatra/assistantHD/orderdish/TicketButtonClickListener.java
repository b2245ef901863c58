/*
 * Dispatches ticket screen clicks. They dial the customer, open table selection with request code
 * 21, ask confirmation for ticket actions 2 to 5, or close the ticket.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class TicketButtonClickListener implements android.view.View.OnClickListener {

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_tel:
			Uri uri = Uri.parse("tel:" + ticket.phone);
			Intent intent = new Intent("android.intent.action.DIAL", uri);
			ticket.startActivity(intent);
			break;
		case R.id.tv_sel_table:
			Intent it = new Intent();
			it.setClass(ticket, ActSelectTable.class);
			ticket.startActivityForResult(it, 21);
			break;
		case R.id.btn_print_pre_bill:
			ticket.confirmAction(3);
			break;
		case R.id.btn_print_ticke:
			// For status 1 or 2, type 1 confirms action 2 and type 2 confirms action 3, while
			// other types do nothing. Any other status confirms action 4.
			if ((ticket.orderStatus == 1) || (ticket.orderStatus == 2)) {
				if (ticket.orderType == 1) {
					ticket.confirmAction(2);
				} else if (ticket.orderType == 2) {
					ticket.confirmAction(3);
				}
			} else {
				ticket.confirmAction(4);
			}
			break;
		case R.id.tv_printorder:
			ticket.confirmAction(5);
			break;
		case R.id.btn_back:
			ticket.closeTicket();
			break;
		}
	}

	final ActDishTicket ticket;

	TicketButtonClickListener(ActDishTicket activity) {
		this.ticket = activity;
	}
}
