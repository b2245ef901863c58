/*
 * Watches an amount field: each edit first resets any applied coupon, then the finished text is
 * handed to ActNewPayment.formatAmount.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher
{
	private final ActNewPayment payment;
	
    AmountTextWatcher(ActNewPayment payment)
    {
        this.payment = payment;
    }
    
    @Override
    public final void afterTextChanged(Editable editable)
    {
        ActNewPayment.formatAmount(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if(payment.couponUsed)
        {
            // Clears the coupon with empty strings and zero values whenever the text changes while
            // couponUsed is set.
            payment.setCoupon(false, "", 0.0F, "", 0.0F);
        }
    }
}
