package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.db.TicketDao;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

/**
 * Submits the dishes in the order being built, then resets the ordering screen.
 */
final class SubmitDishTask extends ActivityAsyncTask {
	SubmitDishTask(ActOrderdish activitydish, Activity activity, int i) {
		super(activity, 2131296502, 2131296503, true, true);
		activity2 = activitydish;
		mode = i;
	}

	@Override
	protected final Object runInBackground() throws ResultCodeException, JSONException
	{
		activity2.remark = activity2.remarkInput.getText().toString();
		// -1 means no order exists yet, so one is created; otherwise the prepared dishes are added
		// to it.
		if(activity2.orderId == -1L)
		{
			OrderSync.getInstance();
            return OrderSync.addDishOrder(activity2.context, activity2.selectedId, activity2.tableId, activity2.peopleNum, "", activity2.remark, mode);
        } else
        {
            activity2.prepareOrder();
            (new StringBuilder()).append(activity2.orderId).append("\\").append(activity2.tableId).append(activity2.suffix);
            OrderSync.getInstance();
            return OrderSync.placeOrder(activity2.context, activity2.orderId, activity2.tableId, activity2.peopleNum, activity2.remark, mode);
        }
        
	}

	@Override
	protected final void onResult(Exception exception, Object obj) {
		Long long1;
		String obj1;
		long1 = (Long)obj;
		if(exception != null || long1 == null)
		{
			// When the reply is null with no exception, exception is null here as well.
			obj1 = exception.getMessage();
		} else
		{
		    if(activity2.orderId == -1L)
            {
                activity2.orderId = long1.longValue();
            } else
            if(long1.longValue() == 0L)
            {
                TicketDao.getInstance();
                TicketDao.updateWaiterInfo(activity2.context, activity2.orderId, activity2.remark, activity2.tableId, activity2.tableName);
                TicketDao.getInstance();
                TicketDao.updateStatus(activity2.context, activity2.orderId, (byte)mode);
            }
            // The local tickets are synced after every successful submit, whether the order is new
            // or existing.
            TicketSync.getInstance().syncTicket(activity2.context);
            obj1 = "操作成功";
        }
        // A submit (mode 3) that went through in order mode 0 or 1 runs onSuccess.
        if(exception == null && long1 != null && (activity2.orderMode == 1 || activity2.orderMode == 0) && mode == 3)
        {
            activity2.onSuccess(activity2.orderId, activity2.pendingId);
        }
        // With shop id 0 the table is cleared after each submit.
        if(AppSession.getShopId() == 0L)
        {
            activity2.tableId = 0L;
            activity2.tableName = null;
            activity2.tableNameView.setText(activity2.tableName);
        }
        activity2.remarkInput.setText("");
        // The order id is always reset to -1, so the next submit starts a new order.
        activity2.orderId = -1L;
        Toast.makeText(activity2.context, obj1, 1).show();
        activity2.reset();
	}

	final ActOrderdish activity2;
	final int mode;
}
