/*
 * Click listener that dismisses the Dialog given to its constructor whenever a view it is attached
 * to is clicked.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
	final ActNewPayment payment;
	final Dialog dialog;
	 DialogDismissListener(ActNewPayment payment, Dialog dialog)
    {
        super();
        this.payment = payment;
        this.dialog = dialog;
    }
	 
    @Override
    public final void onClick(View view)
    {
    	dialog.dismiss();
    }
}
