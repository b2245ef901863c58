/*
 * Checks a captured ticket with the server and shows its status. runInBackground submits the order
 * id and table name through OrderSync.submitFeedback. onResult maps the integer reply and the
 * ticket's orderStatus to a status text. It then shows a TicketSubmitDialog with user, phone and
 * status, or shows a failure message with the order id.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.db.TicketDao;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.model.SubmittedTicket;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

final class OrderStatusTask extends ActivityAsyncTask {
	OrderStatusTask(ActCaptureTicket ticket, Activity activity, int mode) {
		super(activity);
		this.ticket = ticket;
		this.mode = mode;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		return OrderSync.getInstance().submitFeedback(
				ticket.orderId, ticket.tableName);
	}

	@Override
	protected final void onResult(Exception exception, Object obj) {
		// A null reply counts as 0, so it takes the failure branch.
		int result = obj == null ? 0 : ((Integer) obj).intValue();
		String status;
		// a result of 1 means the scanned ticket was accepted
		if (result == 1) {
			// In a non-zero mode, an order whose status is not 0 and that has no stored
			// SubmittedTicket is rejected with a message before any dialog appears.
			if (mode != 0) {
				SubmittedTicket submitted = TicketDao.findById(ticket, ticket.orderId);
				if (ticket.orderStatus != 0 && submitted == null) {
					if (ticket.progressDialog.isShowing()) {
						ticket.progressDialog.dismiss();
					}
					ticket.showMessage("无该订单状态或该订单无效,请联系餐厅管理人员查询");
					return;
				}
			}
			switch (ticket.orderStatus) {
			case 0:
				status = "订单暂存中";
				break;
			case 1:
				status = "订单已提交";
				break;
			case 2:
				status = "商家已接受";
				break;
			case 3:
				status = "用餐中";
				break;
			case 4:
				status = "用餐成功";
				break;
			// A status outside 0 to 4 still opens the dialog, with the invalid-order text shown as
			// its status.
			default:
				status = "无该订单状态或该订单无效,请联系餐厅管理人员查询";
				break;
			}
			// The progress dialog is dismissed on every path before any result dialog or message
			// is shown.
			if (ticket.progressDialog.isShowing()) {
				ticket.progressDialog.dismiss();
			}
			TicketSubmitDialog dialog = new TicketSubmitDialog(ticket, ticket);
			dialog.showDialog(ticket.getString(R.string.notice), "用户：" +
					ticket.userName + "\n手机号码：" + ticket.phone + "\n订单状态：" + status,
					"确认订单", "返回");
		} else {
			if (ticket.progressDialog.isShowing()) {
				ticket.progressDialog.dismiss();
			}
			ticket.showMessage("二维码验证失败订单号：" + ticket.orderId);
		}
	}

	final ActCaptureTicket ticket;

	final int mode;
}
