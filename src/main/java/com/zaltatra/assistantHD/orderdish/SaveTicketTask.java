/*
 * Submits an action on an open ticket, then closes or updates the ticket screen. runInBackground
 * either changes only the order status or sends the full order, first reading the waiter note and
 * phone from the screen. onResult records the new id or updates the local ticket and toasts the
 * outcome. On success it either runs the pre-bill step or closes the ticket.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.db.TicketDao;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

final class SaveTicketTask extends ActivityAsyncTask {
	SaveTicketTask(ActDishTicket ticket, Activity activity, int mode) {
		super(activity, R.string.submiting, R.string.submit_failed, true,
				true);
		this.ticket = ticket;
		this.mode = mode;
	}

	@Override
	protected final Object runInBackground() throws ResultCodeException, JSONException {
		Long result;
		// Modes 4 and 5, and any type 2 order, only change the order status on the server.
		if (mode == 4 || mode == 5 || ticket.orderType == 2) {
			result = OrderSync.updateOrderStatus(ticket.orderId, mode);
		} else {
			ticket.remark = ((EditText) ticket.contentView
					.findViewById(R.id.et_waiter_note)).getText().toString();
			ticket.phone = ((TextView) ticket.headerView
					.findViewById(R.id.tv_user_tel)).getText().toString();
			// An id of -1 makes the order go through addDishOrder; any other id goes through
			// placeOrder.
			if (ticket.orderId == -1L) {
				result = OrderSync.addDishOrder(ticket,
						ticket.orderId, ticket.tableNoId, ticket.peopleNum,
						ticket.phone, ticket.remark, mode);
			} else {
				result = OrderSync.placeOrder(ticket,
						ticket.orderId, ticket.tableNoId, ticket.peopleNum,
						ticket.remark, mode);
			}
		}
		return result;
	}

	@Override
	protected final void onResult(Exception exception, Object obj) {
		Long result = (Long) obj;
		String message;
		if (exception == null && result != null) {
			if (ticket.orderId == -1L) {
				ticket.orderId = result.longValue();
				TicketSync.getInstance().clearChosenDishes(ticket);
			} else if (result.longValue() == 0L) {
				TicketDao.updateWaiterInfo(ticket,
						ticket.orderId, ticket.remark,
						ticket.tableNoId, ticket.tableName);
				TicketDao.updateStatus(ticket, ticket.orderId,
						(byte) mode);
			}
			message = "操作成功";
		} else {
			message = exception.getMessage();
		}
		if (ticket.orderStatus == 1 && MainActivity.instance != null) {
			MainActivity.instance.selectTab(ticket.orderType + 3);
		}
		Toast.makeText(ticket, message, Toast.LENGTH_LONG).show();
		// Success is detected by comparing the toast text, so only the success message leads to
		// pre-billing or closing.
		if (message.equals("操作成功")) {
			// Mode 3 on a ticket with table id 0 runs the pre-bill step instead of closing.
			if (mode == 3 && ticket.tableId == 0L) {
				ticket.onPreBillPrinted();
			} else {
				ticket.closeTicket();
			}
		}
	}

	final ActDishTicket ticket;
	final int mode;
}
