/*
 * Sends the dishes chosen in ActOrderdish to the server and then resets the ordering screen.
 * runInBackground copies the remark from its input, then creates an order when orderId is -1 or
 * prepares and places the existing one. onResult records the outcome locally and runs onSuccess
 * for qualifying submits. On success and on failure alike it clears the remark and the order id,
 * toasts the result and resets the screen.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.db.TicketDao;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

final class SubmitDishTask extends ActivityAsyncTask {
	SubmitDishTask(ActOrderdish orderdish, Activity activity, int mode) {
		super(activity, R.string.submiting, R.string.submit_failed, true, true);
		this.orderdish = orderdish;
		this.mode = mode;
	}

	@Override
	protected final Object runInBackground() throws ResultCodeException, JSONException
	{
		orderdish.remark = orderdish.remarkInput.getText().toString();
		if(orderdish.orderId == -1L)
		{
            // A new order passes selectedId in the order id argument and an empty phone string.
            return OrderSync.addDishOrder(orderdish.context, orderdish.selectedId, orderdish.tableId, orderdish.peopleNum, "", orderdish.remark, mode);
        } else
        {
            orderdish.prepareOrder();
            return OrderSync.placeOrder(orderdish.context, orderdish.orderId, orderdish.tableId, orderdish.peopleNum, orderdish.remark, mode);
        }
        
	}

	@Override
	protected final void onResult(Exception exception, Object obj) {
		Long result;
		String message;
		result = (Long)obj;
		if(exception != null || result == null)
		{
			message = exception.getMessage();
		} else
		{
		    // A new order takes the returned value as its id. An existing order with a reply of 0
		    // saves the note, the table and the mode as its status locally.
		    if(orderdish.orderId == -1L)
            {
                orderdish.orderId = result.longValue();
            } else
            if(result.longValue() == 0L)
            {
                TicketDao.updateWaiterInfo(orderdish.context, orderdish.orderId, orderdish.remark, orderdish.tableId, orderdish.tableName);
                TicketDao.updateStatus(orderdish.context, orderdish.orderId, (byte)mode);
            }
            // The chosen dishes are cleared after every successful submit, whether the order is new
            // or existing.
            TicketSync.getInstance().clearChosenDishes(orderdish.context);
            message = "操作成功";
        }
        // A submit (mode 3) that went through in order mode 0 or 1 runs onSuccess.
        if(exception == null && result != null && (orderdish.orderMode == 1 || orderdish.orderMode == 0) && mode == 3)
        {
            orderdish.onSuccess(orderdish.orderId, orderdish.pendingId);
        }
        // With a shop id of 0 the chosen table is also cleared, so the next order starts with no
        // table.
        if(AppSession.getShopId() == 0L)
        {
            orderdish.tableId = 0L;
            orderdish.tableName = null;
            orderdish.tableNameView.setText(orderdish.tableName);
        }
        orderdish.remarkInput.setText("");
        // orderId goes back to -1 only after onSuccess has used it, so the next submit creates a
        // new order.
        orderdish.orderId = -1L;
        Toast.makeText(orderdish.context, message, Toast.LENGTH_LONG).show();
        orderdish.reset();
	}

	final ActOrderdish orderdish;
	final int mode;
}
