/*
 * Handles taps in the payment-type list by mapping each row's key from payTypeAdapter to the same
 * flows the payment buttons start. Nothing happens while getAmountCents() is zero or less, and a
 * key that matches no branch is ignored.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zaltatra.assistantHD.orderdish.ActCaptureTicket;
import com.zaltatra.assistantHD.ui.MainActivity;

final class PaymentItemClickListener implements AdapterView.OnItemClickListener {
    final ActNewPayment payment;

    PaymentItemClickListener(
       final ActNewPayment payment) {
		this.payment = payment;
	}

	@Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The key is looked up by position, so the adapter's order decides which method each row
        // starts.
        final String str = payment.payTypeAdapter.getKey(position);
        if (payment.getAmountCents() > 0) {
            // Two keys, bfu and lan, share payment type 5.
            if (str.equals("bfu") || str.equals("lan")) {
                payment.startPayment(5, false);
            } else if (str.equals("cas")) {
                // Roles 2 and 4 get a toast instead of cash payment. Unlike the cash button, this
                // path checks the amount first, so a zero total shows nothing.
                if ((payment.userRole != 2) && (payment.userRole != 4)) {
                    payment.startPayment(4, false);
                } else {
                    Toast.makeText(ActNewPayment.context, "当前无现金结账权限", Toast.LENGTH_LONG).show();
                }
            } else if (str.equals("mil")) {
                MainActivity.instance.payByMember(payment.memberPayOrder, payment.memberPayExtra);
            } else if (str.equals("wx1")) {
                payment.startPayment(9, false);
            } else if (str.equals("al1")) {
                payment.startPayment(6, false);
            } else if (str.equals("al2")) {
                // al2 and wx2 both open the scanner with CHECK_CODE 1 and differ only in
                // CHECK_CODE_FROM, 0 and 1.
                final Intent intent = new Intent();
                intent.putExtra("CHECK_CODE", 1);
                intent.putExtra("CHECK_CODE_FROM",0);
                intent.setClass(ActNewPayment.context, ActCaptureTicket.class);
                payment.startActivity(intent);
            } else if (str.equals("wx2")) {
                final Intent intent = new Intent();
                intent.putExtra("CHECK_CODE", 1);
                intent.putExtra("CHECK_CODE_FROM", 1);
                intent.setClass(ActNewPayment.context, ActCaptureTicket.class);
                payment.startActivity(intent);
            } else if (str.equals("uni")) {
                payment.startPayment(11, false);
            } else if (str.equals("icc")) {
                payment.payByIcCard();
            } else if (str.equals("oth")) {
                // oth starts type 14, which no button in the button listener starts.
                payment.startPayment(14, false);
            }
        }
    }
}
