/*
 * Routes clicks on the registration screen. Back closes the screen, the register button submits
 * the form, and the verify text requests an SMS code. A code request starts the shared countdown
 * that CodeCountdown advances and RegisterCodeTask resets on failure.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

final class RegClickListener implements View.OnClickListener {
    final ActReg reg;

    RegClickListener(ActReg act) {
        reg = act;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                reg.closeWithTransition();
                break;
            case R.id.bt_reg:
                reg.register();
                break;
            case R.id.tv_verify:
                String mobile = reg.mobileInput.getText().toString();
                // Only the length is checked here.
                if (mobile.length() < 11) {
                    Toast.makeText(reg, reg.getString(R.string.tel_digit_error), Toast.LENGTH_LONG).show();
                } else if (mobile.equals(reg.lastMobile)) {
                    Toast.makeText(reg, reg.getString(R.string.prompts_same_tel), Toast
                            .LENGTH_LONG).show();
                } else {
                    // countdown is zero only when no request is pending or the last one failed.
                    // Setting it to 60 before posting makes further taps show the wait toast.
                    if (reg.countdown == 0L) {
                        reg.countdown = 60L;
                        reg.handler.postDelayed(reg.countdownRunnable, 1000L);
                        reg.sendCode(mobile);
                    } else {
                        Toast.makeText(reg, reg.getString(R.string.send_wait), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
