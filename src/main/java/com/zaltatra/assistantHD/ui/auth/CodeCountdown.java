/*
 * Drives the send-code button's countdown on the registration screen, one tick per second, until
 * reg.countdown reaches zero.
 */
package com.zaltatra.assistantHD.ui.auth;

import com.zaltatra.assistantHD.R;

final class CodeCountdown implements Runnable {
    final ActReg reg;

    CodeCountdown(ActReg act) {
        reg = act;
    }

    @Override
    public final void run() {
        if(reg.countdown > 0L) {
            // It reposts before decrementing, so from 60 the label shows 59 down to 0, and the
            // next tick restores the verify text.
            reg.handler.postDelayed(this, 1000L);
            reg.countdown--;
            reg.sendCodeButton.setText(reg.countdown + "秒");
        } else {
            reg.sendCodeButton.setText(reg.getString(R.string.verify));
        }
    }
}
