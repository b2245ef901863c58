package com.zaltatra.assistantHD.ui.pay;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the payment reference is held but not used.
 */
final class DialogDismissListener2 implements
DialogInterface.OnClickListener {
final ActNewPayment payment;

DialogDismissListener2(
   final ActNewPayment payment) {
	this.payment = payment;
}

	@Override
public final void onClick(final DialogInterface dialogInterface, final int which) {
    dialogInterface.dismiss();
}
}
