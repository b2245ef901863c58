/*
 * Counts down the popup's send-code view once a second: each tick reposts itself, decrements
 * countdownSeconds and shows it, and at zero restores the verify label and stops.
 */
package com.zaltatra.assistantHD.ui.auth;

import com.zaltatra.assistantHD.R;

final class SecondsCountdown implements Runnable {
    final EditInfoPopup owner;

    SecondsCountdown(EditInfoPopup popup) {
        owner = popup;
    }

	@Override
    public final void run() {
        if (owner.countdownSeconds > 0) {
            owner.handler.postDelayed(this, 1000L);
            owner.countdownSeconds--;
            owner.sendCodeView.setText(owner.countdownSeconds + "秒");
        } else {
            owner.sendCodeView.setText(owner.activity.getString(R.string.verify));
        }
    }
}
