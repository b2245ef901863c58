/*
 * Touch listener for two input fields: touching the receivable field or the coupon field makes its
 * input and target the screen's focused pair, then focuses that input and calls refreshInput. Any
 * other view id keeps the previous pair.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class PaymentTabTouchListener implements View.OnTouchListener
{
	final ActNewPayment payment;
	PaymentTabTouchListener(ActNewPayment payment)
	{
        super();
        this.payment = payment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch(view.getId())
        {
        case R.id.et_receivable:
            payment.focusedInput = payment.firstInput;
            payment.focusedTarget = payment.firstTarget;
            break;

        case R.id.et_coupon_money_sn:
            payment.focusedInput = payment.secondInput;
            payment.focusedTarget = payment.secondTarget;
            break;
        }
        payment.focusedInput.requestFocus();
        payment.refreshInput();
        // Returning true consumes the touch, so the view does not handle it itself; focus comes
        // from the requestFocus call above.
        return true;
    }
}
