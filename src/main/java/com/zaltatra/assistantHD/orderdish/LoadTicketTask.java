/*
 * Loads a ticket's dishes and notes in the background and fills the ticket screen. runInBackground
 * syncs the order's dishes through OrderSync. On a non-null reply, onResult reads the user and
 * waiter notes from TicketDao and queries TicketDetail rows for the order. It then installs an
 * AdapterDishTicketDetail whose editability depends on order type and status.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.db.TicketDao;
import com.zaltatra.assistantHD.model.TicketDetail;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadTicketTask extends ActivityAsyncTask {
	LoadTicketTask(ActDishTicket ticket, Activity activity) {
		super(activity);
		this.ticket = ticket;
	}

	@Override
	protected final Object runInBackground() throws ResultCodeException, JSONException {
		return OrderSync.getInstance().syncOrderDishes(
				ticket,
				ticket.orderId);
	}

	@Override
	protected final void onResult(Exception exception, Object obj) {
		JSONObject reply = (JSONObject) obj;
		// On an error or a null reply the screen is left as it was, with no notes or list updated.
		if (exception != null || reply == null) {
			return;
		}
		TextView tv = (TextView) ticket.contentView
				.findViewById(R.id.tv_value_user_note);
		ticket.userNote = TicketDao.getUserNote(ticket,
				ticket.orderId);
		tv.setText(ticket.userNote);
		// The order id becomes the single argument for the ticket_id=? selection; for example,
		// order 42 gives {"42"}.
		String ticketIdArg = (new StringBuilder()).append("").append(ticket.orderId)
				.toString();
		String selectionArgs[] = new String[1];
		selectionArgs[0] = ticketIdArg;
		Cursor cursor = ticket.managedQuery(
				TicketDetail.CONTENT_URI, null, "ticket_id=?",
				selectionArgs, null);
		ticket.remark = TicketDao.getWaiterNote(ticket,
				ticket.orderId);
		String note = ticket.remark;
		boolean editable;
		int orderType = ticket.orderType;
		editable = true;
		// Type 1 puts the note in et_waiter_note and stays editable unless the status is 4 or 5 or
		// the id is -1. Any other type writes et_value_note and is never editable.
		if (orderType == 1) {
			((EditText) ticket.contentView
					.findViewById(R.id.et_waiter_note)).setText(note);
			editable = true;
			if (ticket.orderStatus == 4 || ticket.orderStatus == 5
					|| ticket.orderId == -1L) {
				editable = false;
			}
		} else {
			((EditText) ticket.contentView
					.findViewById(R.id.et_value_note))
					.setText(note);
			editable = false;
		}
		ticket.detailAdapter = new AdapterDishTicketDetail(ticket,
				cursor, ticket.orderId, editable);
		ticket.detailList.setAdapter(ticket.detailAdapter);
	}

	final ActDishTicket ticket;
}
