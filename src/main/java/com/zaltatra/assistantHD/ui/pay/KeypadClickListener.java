/*
 * Turns keypad presses into key strings for the payment screen's inputKey, which decides what each
 * key does to the focused field. A user with role 2 may only type into the coupon field; presses
 * are dropped while any other field has focus.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.View;

import com.zaltatra.assistantHD.R;

final class KeypadClickListener implements View.OnClickListener {
    final ActNewPayment payment;

    KeypadClickListener(
       final ActNewPayment payment) {
		this.payment = payment;
	}

	@Override
    public final void onClick(final View v) {
        // in role 2 the keypad only feeds the coupon input
        if (payment.userRole == 2) {
            // This compares identity, so the check passes only when the focused view is the
            // couponInput object itself.
            if (payment.currentInput != payment.couponInput) {
                return;
            }
        }
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_clear:
                payment.inputKey("clear");
                break;
            case R.id.tv_back:
                payment.inputKey("back");
                break;
            case R.id.tv_num_7:
                payment.inputKey("7");
                break;
            case R.id.tv_num_8:
                payment.inputKey("8");
                break;
            case R.id.tv_num_9:
                payment.inputKey("9");
                break;
            case R.id.tv_num_4:
                payment.inputKey("4");
                break;
            case R.id.tv_num_5:
                payment.inputKey("5");
                break;
            case R.id.tv_num_6:
                payment.inputKey("6");
                break;
            case R.id.tv_num_1:
                payment.inputKey("1");
                break;
            case R.id.tv_num_2:
                payment.inputKey("2");
                break;
            case R.id.tv_num_3:
                payment.inputKey("3");
                break;
            // The double-zero key sends the two-character string "00" as a single key, not two
            // presses.
            case R.id.tv_num_001:
                payment.inputKey("00");
                break;
            case R.id.tv_num_0:
                payment.inputKey("0");
                break;
            case R.id.tv_num_point:
                payment.inputKey(".");
                break;
        }
    }
}
