package com.zaltatra.assistantHD.ui.pay;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

/**
 * Cash or other payment confirm dialog; the confirm button ("received") proceeds.
 */
final class ConfirmPayDialog extends MyDialogUtil {

	final int type;
	
	final ActNewPayment payment;
	ConfirmPayDialog(ActNewPayment payment, Context context, int type)
	{
		super(context);
		this.payment = payment;
		this.type = type;
	}
	
	@Override
	public final void onCancel()
	{
	}

	@Override
	public final void onConfirm()
	{
		// Calls onPayment with the type and true, which fits PayRequestTask's printing path.
		payment.onPayment(type, true);
	}
}
