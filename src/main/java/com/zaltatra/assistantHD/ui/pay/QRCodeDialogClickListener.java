/*
 * Handles the QR payment popup's buttons: cancel only closes the popup, while finish first tells
 * MainActivity the payment is done and then closes it.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.View;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.ui.MainActivity;

final class QRCodeDialogClickListener implements View.OnClickListener
{
	final QrPayPopup dialog;
	
	QRCodeDialogClickListener(
			final QrPayPopup dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.cancelButton:
            dialog.dismiss();
            break;
        case R.id.bt_finish:
            MainActivity.instance.onPaymentFinished();
            dialog.dismiss();
            break;
        }
    }
}
