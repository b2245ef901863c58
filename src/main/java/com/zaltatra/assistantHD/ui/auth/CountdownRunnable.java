/*
 * Ticks the forgot-password page's resend countdown once per second on the page's handler.
 */
package com.zaltatra.assistantHD.ui.auth;

import com.zaltatra.assistantHD.R;

final class CountdownRunnable implements Runnable {
	final ActForgotPwd page;

	CountdownRunnable(ActForgotPwd paramActForgotPwd) {
		this.page = paramActForgotPwd;
	}

	@Override
	public final void run() {
		if (this.page.countdown > 0) {
			// Reposts itself before decrementing, so a start of 60 shows 59 down to 0 seconds, and
			// one more tick then restores the verify label.
			this.page.handler.postDelayed(this, 1000L);
			this.page.countdown -= 1;
			this.page.sendCodeButton.setText(this.page.countdown + "秒");
		} else {
			this.page.sendCodeButton.setText(this.page.getString(R.string.verify));
		}
	}
}
