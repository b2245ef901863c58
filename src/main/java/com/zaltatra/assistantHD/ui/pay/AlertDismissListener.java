/*
 * Dialog button handler that closes the dialog it belongs to, whichever button was pressed, and
 * does nothing else.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.content.DialogInterface;

final class AlertDismissListener implements
DialogInterface.OnClickListener {
final ActNewPayment payment;

AlertDismissListener(
   final ActNewPayment payment) {
	this.payment = payment;
}

	@Override
public final void onClick(final DialogInterface dialogInterface, final int which) {
    dialogInterface.dismiss();
}
}
