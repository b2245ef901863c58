/*
 * Click listener that dismisses the payment screen's popupDialog, read from ActNewPayment at click
 * time rather than captured when built.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	final ActNewPayment payment;
	DismissClickListener(ActNewPayment payment)
    {
        super();
        this.payment = payment;
    }

    @Override
    public final void onClick(View view)
    {
        payment.popupDialog.dismiss();
    }
}
