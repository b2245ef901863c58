/*
 * Reacts when the view with id R.id.ok gains focus: it reads the voucher input, shows a short
 * toast if it is empty, and otherwise strips newlines and passes the code to
 * ActNewPayment.checkVoucher.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

final class AuthCodeFocusListener implements View.OnFocusChangeListener
{
	final ActNewPayment payment;
	
    AuthCodeFocusListener(ActNewPayment payment)
    {
        super();
        this.payment = payment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(view.getId() == R.id.ok && hasFocus)
        {
            String input = payment.voucherInput.getText().toString();
            if(input.isEmpty())
            {
                Toast.makeText(ActNewPayment.instance, "\u51ED\u8BC1\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
            } else
            {
                // Removes every newline, so input such as "1234\n" is checked as "1234".
                String code = input.replace("\n", "");
                payment.checkVoucher(code);
            }
        }
    }
}
