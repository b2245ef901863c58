/*
 * Timer task that sends a message with what = 2 to the payment screen's handler on every tick, so
 * the periodic work runs on that handler's thread.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.os.Message;

import java.util.TimerTask;

final class PollMessageTask extends TimerTask
{
	private final ActNewPayment payment;
	
    PollMessageTask(ActNewPayment payment)
    {
        super();
        this.payment = payment;
    }
    
    @Override
    public final void run() {
        Message message = new Message();
        message.what = 2;
        payment.handler.sendMessage(message);
    }
}
