package com.zaltatra.assistantHD.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

/**
 * Handles the back, submit and send-code buttons of the registration screen.
 */
final class RegClickListener implements View.OnClickListener {
    final ActReg reg;

    RegClickListener(ActReg act) {
        reg = act;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_membership_inyouhui:
                reg.closeWithTransition();
                break;
            case R.id.sw_yiyoushop:
                ActReg.register(reg);
                break;
            case R.id.iv_search_clear:
                String mobile = reg.mobileInput.getText().toString();
                // Mobile numbers shorter than 11 characters are rejected without contacting the
                // server.
                if (mobile.length() < 11) {
                    Toast.makeText(reg, reg.getString(R.string.auth_render_error_invalid_mobile), Toast.LENGTH_LONG).show();
                } else if (mobile.equals(reg.lastMobile)) {
                    Toast.makeText(reg, reg.getString(R.string.auth_render_error_mobile_still_same), Toast
                            .LENGTH_LONG).show();
                } else {
                    // A non-zero countdown means a code was sent recently; only one countdown loop
                    // may run, so a second tap is refused.
                    if (reg.countdown == 0L) {
                        // Countdown is set before the request so repeated taps are blocked while
                        // it is pending; a failed send resets it to zero.
                        reg.countdown = 60L;
                        reg.handler.postDelayed(reg.countdownRunnable, 1000L);
                        ActReg.sendCode(reg, mobile);
                    } else {
                        Toast.makeText(reg, reg.getString(R.string.auth_render_error_countdown_left), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
