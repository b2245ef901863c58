/*
 * Timer task that, on each tick, starts a new PayQueryTask on ActNewPayment.instance; that task
 * reads this scheduler's payment, trade number and type to poll one payment's status.
 */
package com.zaltatra.assistantHD.ui.pay;

import java.util.TimerTask;

final class PayQueryScheduler extends TimerTask
{
	final ActNewPayment payment;
	final String outTradeNo; //交易订单号
	final int type;//交易类型
	
    PayQueryScheduler(ActNewPayment payment, String tradeNo, int payType)
    {
        super();
        this.payment = payment;
        outTradeNo = tradeNo;
        type = payType;
    }

    @Override
    public final void run()
    {
        (new PayQueryTask(this, ActNewPayment.instance)).execute(new Void[0]);
    }
}
