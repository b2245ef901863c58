/*
 * Timer task that resends failed payment records, one per tick. It takes the index from nextIndex
 * and, when PayRecordSender.send returns 1, removes the record both from the list and from the
 * PaymentSync store. Once the list is null or empty it calls stopRetry.
 */
package com.zaltatra.assistantHD.ui.pay;

import com.zaltatra.assistantHD.api.PayRecordSender;
import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.assistantHD.model.PayRecord;

import java.util.TimerTask;

final class RetryPaidTask extends TimerTask
{
	final PaidFailedService service;
	

	RetryPaidTask(PaidFailedService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void run()
	{
		if (service.failedRecords != null && service.failedRecords.size() > 0)
		{
			int index = service.nextIndex();
			PayRecord record = service.failedRecords.get(index);
			try
			{
				PayRecordSender.getInstance();
				// 补发成功后移除该记录
				if(PayRecordSender.send(service, record) == 1)
				{
					service.failedRecords.remove(index);
					PaymentSync.getInstance().deletePayment(service, record.getPid());
				}
				return;
			}
			catch (Exception e)
			{
				// Exceptions are swallowed, so the record stays in the list and can be picked
				// again on a later tick.
				return;
			}
		}
		else
		{
			service.stopRetry();
			return;
		}
	}
}
